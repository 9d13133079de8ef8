package com.lannenex.jikai.util;

import android.util.Log;

/**
 * Logs under the tag "jikai". A null message is logged as "null" instead of throwing.
 */
public class LogUtil {

    private static final String TAG = "jikai";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
