package com.lannenex.jikai.manager;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.FMUtil;

/**
 * The phone's NFC reader. Tags are read in reader mode while the screen is in front.
 */
public class NFCManager {

    private NfcAdapter nfcAdapter;
    private NfcDataCallBack nfcDataCallBack;

    /**
     * Called for each tag, on a binder thread.
     */
    public interface NfcDataCallBack {
        /**
         * @param uid FMUtil.byteToHex(tag.getId())
         */
        void nfcDataGet(Tag tag, String uid);
    }

    private NFCManager() {
    }

    private static class Holder {
        private static final NFCManager SINGLETON = new NFCManager();
    }

    public static NFCManager getInstance() {
        return Holder.SINGLETON;
    }

    public void initNfcAdapter(Activity activity) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    /**
     * Reads NFC-A/B tags without NDEF check and hands each to callBack.
     */
    public void startReaderMode(Activity activity, NfcDataCallBack callBack) {
        nfcDataCallBack = callBack;
        enableReaderMode(activity);
    }

    /**
     * Turns reader mode back on if a callback was set before.
     */
    public void nfcOnResume(Activity activity) {
        if (nfcDataCallBack != null) {
            enableReaderMode(activity);
        }
    }

    public void nfcOnPause(Activity activity) {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
    }

    private void enableReaderMode(Activity activity) {
        if (nfcAdapter == null) {
            return;
        }
        nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
            @Override
            public void onTagDiscovered(Tag tag) {
                NfcDataCallBack callBack = nfcDataCallBack;
                if (callBack != null) {
                    callBack.nfcDataGet(tag, FMUtil.byteToHex(tag.getId()));
                }
            }
        }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }

    /**
     * The device has an NFC reader.
     */
    public static boolean isSupporNFC(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    /**
     * The device has an NFC reader and it is switched on.
     */
    public static boolean isOpenNFC() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(ContextUtil.getContext());
        return adapter != null && adapter.isEnabled();
    }
}
