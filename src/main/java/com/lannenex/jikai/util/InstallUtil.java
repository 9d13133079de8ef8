/*
 * Builds a view intent with the APK's uri and package-archive type and starts it from the
 * application context.
 */
package com.lannenex.jikai.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class InstallUtil {

    public static void installApkFromSD(String apkPath) {
        Context context = ContextUtil.getContext();
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because an application context has no task of its own. The read
        // grant lets the installer open a content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// uris may not leave the app from API 24 on
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needs ContextUtil.init to have run. It throws if no activity handles the intent.
        context.startActivity(intent);
    }
}
