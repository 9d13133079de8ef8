// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): Nearby, a test-side addition (not in the SDK).
package com.ivrjack.bh04;

import android.bluetooth.BluetoothAdapter;

import com.ivrjack.bh04.card.CardEndpoint;
import com.ivrjack.bh04.card.CpuCard;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the device stand-in for the BH04 bracelet SDK (not in the real SDK): what is near the
 * phone, that is the bracelets in BLE range and the card held to the bracelet. Tests put them there
 * through the hooks; the stand-in's Scanner and BleDevice read them.
 */
public final class Nearby {

    /** A bracelet in range: its name, BLE address, signal strength and battery voltage. */
    public static final class Bracelet {
        public final String name;
        public final String address;
        public final int rssi;
        public final double volts;

        Bracelet(String name, String address, int rssi, double volts) {
            this.name = name;
            this.address = address;
            this.rssi = rssi;
            this.volts = volts;
        }
    }

    private static final List<Bracelet> bracelets = new CopyOnWriteArrayList<>();
    private static byte[] cardUid;
    private static volatile CardEndpoint cardEndpoint;
    /** A held card is found once per hold; it must be taken away and held again to be found again. */
    private static boolean cardFound;
    private static volatile Runnable cardWatcher;
    private static int beeps;

    private Nearby() {
    }

    // ---- test hooks ----

    /**
     * Puts a bracelet in range (replacing one with the same address). The address is a BLE address
     * such as "C8:FD:19:00:00:01", name the name it advertises and reports once connected.
     */
    public static void putInRange(String name, String address, int rssi, double volts) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + address);
        }
        bracelets.remove(find(address));
        bracelets.add(new Bracelet(name == null ? "" : name, address, rssi, volts));
    }

    /**
     * Holds a card to the connected bracelet: its uid and what answers its APDUs. A card search that
     * is on finds it at once, else the next search does.
     */
    public static void holdCard(byte[] uid, CardEndpoint endpoint) {
        synchronized (Nearby.class) {
            cardUid = uid.clone();
            cardEndpoint = endpoint;
            cardFound = false;
        }
        Runnable watcher = cardWatcher;
        if (watcher != null) {
            watcher.run();
        }
    }

    /** How many beeps the bracelet has sounded. */
    public static synchronized int getBeepCount() {
        return beeps;
    }

    /**
     * Nothing in range (a connection already made stays), no card (its CpuCard no longer answers),
     * no beeps.
     */
    public static void reset() {
        bracelets.clear();
        synchronized (Nearby.class) {
            cardUid = null;
            cardEndpoint = null;
            beeps = 0;
        }
    }

    // ---- read by the stand-in ----

    /** The bracelets in range, read-only; a loop over them sees them as they were when it began. */
    public static List<Bracelet> inRange() {
        return Collections.unmodifiableList(bracelets);
    }

    public static Bracelet find(String address) {
        for (Bracelet bracelet : bracelets) {
            if (bracelet.address.equalsIgnoreCase(address)) {
                return bracelet;
            }
        }
        return null;
    }

    /** The held card, or null. With onlyNew, a card already found in this hold gives null. */
    public static synchronized CpuCard findCard(boolean onlyNew) {
        if (cardEndpoint == null || (onlyNew && cardFound)) {
            return null;
        }
        cardFound = true;
        return new CpuCard(cardUid.clone(), cardEndpoint);
    }

    public static boolean isHeld(CardEndpoint endpoint) {
        return endpoint != null && endpoint == cardEndpoint;
    }

    /** Run whenever a card is held; the bracelet's card search sets it. */
    public static void watchCards(Runnable watcher) {
        cardWatcher = watcher;
    }

    public static synchronized void beep(int times) {
        beeps += times;
    }
}
