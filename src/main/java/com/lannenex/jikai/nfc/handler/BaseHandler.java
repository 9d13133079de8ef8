package com.lannenex.jikai.nfc.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler shared through BaseApplication.getBaseHandler(): hands each message's data
 * to the current UIHandlerCallback, or drops it when none is set.
 */
public class BaseHandler extends Handler {

    private UIHandlerCallback uiHandlerCallback;

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * @param callback the receiver, or null to detach
     */
    public void setUIHandlerCallback(UIHandlerCallback callback) {
        this.uiHandlerCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        UIHandlerCallback callback = uiHandlerCallback;
        if (callback != null) {
            callback.callback(msg.getData());
        }
    }
}
