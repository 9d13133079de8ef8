package com.lannenex.jikai.util;

import java.io.File;

public class FileUtil {

    /**
     * Creates the folder (and its parents) when missing.
     *
     * @return true if the folder exists afterwards
     */
    public static boolean isFolderExists(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }
}
