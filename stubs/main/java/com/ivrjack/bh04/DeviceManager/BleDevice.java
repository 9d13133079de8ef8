// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): BleDevice.
package com.ivrjack.bh04.DeviceManager;

import android.os.Handler;
import android.os.Looper;

import com.ivrjack.bh04.Nearby;
import com.ivrjack.bh04.card.CpuCard;

/**
 * Device stand-in for the BH04 SDK's BleDevice: the bracelet the phone connects to, an NFC reader
 * that finds the cards held to it (see Nearby for the test hooks). Results go to the
 * DeviceManagerCallback on the main looper.
 */
public class BleDevice extends DeviceManager {

    private static final int CARD_TYPE_CPU = 1;
    /** The stand-in's cards answer no ATS. */
    private static final byte[] NO_ATS = new byte[0];

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile DeviceManagerCallback callback;
    private volatile Nearby.Bracelet connected;
    private volatile boolean searching;
    private volatile Object card;

    public BleDevice() {
        Nearby.watchCards(this::searchCard);
    }

    public void setCallback(DeviceManagerCallback callback) {
        this.callback = callback;
    }

    /** Connects to the bracelet in range with this address; the result comes as onReceiveConnectBtDevice. */
    public void requestConnectBleDevice(String mac) {
        final Nearby.Bracelet bracelet = Nearby.find(mac);
        connected = bracelet;
        handler.post(() -> {
            DeviceManagerCallback cb = callback;
            if (cb != null) {
                cb.onReceiveConnectBtDevice(bracelet != null);
            }
        });
    }

    /** 0 when no bracelet is connected, 1 when one is. */
    public int isConnection() {
        return connected != null ? 1 : 0;
    }

    public String getDeviceName() {
        Nearby.Bracelet bracelet = connected;
        return bracelet != null ? bracelet.name : null;
    }

    public double getDeviceBatteryVoltage() {
        return connectedBracelet().volts;
    }

    /**
     * Switches on the search for cards; a card held to the bracelet is then reported once through
     * onReceiveRfnSearchCard. The bracelet sees a card the moment it is held, so the search interval
     * and the card types are not needed. False when no bracelet is connected.
     */
    public boolean startAutoSearchCard(byte interval, byte cardType) {
        if (connected == null) {
            return false;
        }
        searching = true;
        searchCard();
        return true;
    }

    public boolean stoptAutoSearchCard() {
        if (connected == null) {
            return false;
        }
        searching = false;
        return true;
    }

    /** One search: reports the held card, or none, through onReceiveRfnSearchCard. */
    public void requestRfmSearchCard(byte timeout) {
        requestRfmSearchCard(timeout, null);
    }

    /** One search: reports the held card, or none, to the listener. */
    public void requestRfmSearchCard(byte timeout, onReceiveRfnSearchCardListener listener) {
        reportSearch(connected != null ? Nearby.findCard(false) : null, listener);
    }

    /** The last card found (a CpuCard), or null. */
    public Object getCard() {
        return card;
    }

    /** Beeps times times, onMs on and offMs off each. */
    public void openBeep(int onMs, int offMs, int times) {
        connectedBracelet();
        Nearby.beep(times);
    }

    private void searchCard() {
        if (!searching || connected == null) {
            return;
        }
        CpuCard found = Nearby.findCard(true);
        if (found != null) {
            reportSearch(found, null);
        }
    }

    /**
     * Keeps the card found, if any, and reports the search, found or not, to the listener, or
     * without one through onReceiveRfnSearchCard.
     */
    private void reportSearch(final CpuCard found, final onReceiveRfnSearchCardListener listener) {
        if (found != null) {
            card = found;
        }
        handler.post(() -> {
            boolean isFound = found != null;
            int type = isFound ? CARD_TYPE_CPU : 0;
            byte[] uid = isFound ? found.getUid() : null;
            byte[] ats = isFound ? NO_ATS : null;
            DeviceManagerCallback cb = callback;
            if (listener != null) {
                listener.onReceiveRfnSearchCard(isFound, type, uid, ats);
            } else if (cb != null) {
                cb.onReceiveRfnSearchCard(isFound, type, uid, ats);
            }
        });
    }

    private Nearby.Bracelet connectedBracelet() {
        Nearby.Bracelet bracelet = connected;
        if (bracelet == null) {
            throw new IllegalStateException("no bracelet connected");
        }
        return bracelet;
    }
}
