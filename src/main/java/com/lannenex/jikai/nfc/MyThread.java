/*
 * A single background thread with its own message loop where all NFC tag work runs: NFC_FMSC
 * messages hand their bundle to NFCUtils.startIsoDep.
 */
package com.lannenex.jikai.nfc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

public class MyThread extends Thread {

    private RunHandler mRunHandler;
    private static MyThread myThread = new MyThread();
    public static final int NFC_FMSC = 0;

    private MyThread() {
    }

    public static MyThread getInstance() {
        return myThread;
    }

    public RunHandler getRunHandler() {
        return mRunHandler;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        mRunHandler = new RunHandler();
        Looper.loop();
    }

    public class RunHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NFC_FMSC:
                    // The blocking transceive calls and the sleeps in openLock run here rather
                    // than on the caller's thread, one message at a time.
                    NFCUtils.startIsoDep(msg.getData());
                    break;
            }
        }
    }
}
