// Stand-in for PictureSelector 2.x (com.luck.picture.lib): LocalMedia.
package com.luck.picture.lib.entity;

/**
 * One picked picture. Nothing is cropped or compressed, so its cropped and compressed paths are
 * the picture itself.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
