/*
 * Reads the installed app's own PackageInfo on each call and returns its version name or code,
 * falling back to "" or 0 when the package lookup fails.
 */
package com.lannenex.jikai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app.
 */
public class PackageUtil {

    private static PackageInfo getPackageInfo() {
        Context context = ContextUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // versionName can be null when the manifest sets none, hence the second check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
