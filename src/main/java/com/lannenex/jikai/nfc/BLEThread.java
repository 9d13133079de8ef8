/*
 * A single background thread with its own message loop that turns open and close messages into
 * BleManager.initLock calls, which keeps that work off the sender's thread.
 */
package com.lannenex.jikai.nfc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.lannenex.jikai.manager.BleManager;

public class BLEThread extends Thread {

    private RunHandler mRunHandler;
    private static BLEThread myThread= new BLEThread();

    private BLEThread(){}

    public static BLEThread getInstance(){
        return myThread;
    }

    /**
     * This is null until the thread has been started and run has created the handler, so callers
     * must wait for that before sending messages.
     */
    public RunHandler getRunHandler() {
        return mRunHandler;
    }

    public static final int BLE_FMSC_OPEN = 0;
    public static final int BLE_FMSC_CLOSE = 1;

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        // The handler is created after Looper.prepare, so it binds to this thread's loop and
        // handleMessage runs here.
        mRunHandler = new RunHandler();
        Looper.loop();
    }

    public class RunHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BLE_FMSC_OPEN:
                    BleManager.getInstance().initLock(true);
                    break;

                case BLE_FMSC_CLOSE:
                    BleManager.getInstance().initLock(false);
                    break;

            }
        }
    }


}
