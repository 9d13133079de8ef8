package com.lannenex.jikai.base;

import android.app.Application;

import com.lannenex.jikai.nfc.handler.BaseHandler;
import com.lannenex.jikai.util.ContextUtil;

/**
 * The app's Application: makes the application context available to ContextUtil and holds the
 * handler the NFC worker reports to.
 */
public class BaseApplication extends Application {

    private static BaseHandler baseHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
    }

    /**
     * The one handler on the main looper.
     */
    public static synchronized BaseHandler getBaseHandler() {
        if (baseHandler == null) {
            baseHandler = new BaseHandler();
        }
        return baseHandler;
    }
}
