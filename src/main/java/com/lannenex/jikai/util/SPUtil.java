package com.lannenex.jikai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper; the file name is given on each call.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void savaToShared(Context context, String fileName, String key, String value) {
        sp(context, fileName).edit().putString(key, value).apply();
    }

    public static void savaToShared(Context context, String fileName, String key, boolean value) {
        sp(context, fileName).edit().putBoolean(key, value).apply();
    }

    /**
     * @return the stored string, or "" when missing
     */
    public static String getShareStr(Context context, String fileName, String key) {
        return sp(context, fileName).getString(key, "");
    }

    /**
     * @return the stored flag, or false when missing
     */
    public static boolean getShareBoolean(Context context, String fileName, String key) {
        return sp(context, fileName).getBoolean(key, false);
    }
}
