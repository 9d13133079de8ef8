// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureConfig.
package com.luck.picture.lib.config;

/**
 * Selection modes: one picture or several.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
