/*
 * Tells whether the camera, storage-read and audio-recording permissions are held; all three go
 * through isGranted, which asks ContextCompat only on Android 6.0 and later.
 */
package com.lannenex.jikai.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks used by PermissionManager below Android 6.0, where permissions are granted
 * at install.
 */
public class PermissionUtil {

    public static boolean cameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public static boolean checkFileIsAllowed() {
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean audioPermission() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    private static boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only reports the current state; it never asks the user for the permission.
        return ContextCompat.checkSelfPermission(ContextUtil.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
