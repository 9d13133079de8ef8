package com.lannenex.jikai.constants;

import android.os.Environment;

/**
 * Folders of the app on external storage (no trailing slash).
 */
public class DataConfig {

    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jikai";
    /** downloaded update APK */
    public static final String DOWNLOAD_PATH = ROOT_PATH + "/download";
    /** compressed pictures */
    public static final String PIC_PATH = ROOT_PATH + "/pic";
}
