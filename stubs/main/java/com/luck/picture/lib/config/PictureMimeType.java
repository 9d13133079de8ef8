// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureMimeType.
package com.luck.picture.lib.config;

/**
 * The kinds of media the picker offers.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
