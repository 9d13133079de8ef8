package com.lannenex.jikai.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Holds the application context, so code without an Activity (managers, worker threads) can
 * read resources. BaseApplication.onCreate calls init.
 */
public class ContextUtil {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
