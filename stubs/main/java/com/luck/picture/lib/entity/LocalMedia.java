// Stand-in for PictureSelector 2.x (com.luck.picture.lib): LocalMedia.
package com.luck.picture.lib.entity;

/**
 * One picked picture. Nothing is compressed, so its compressed path is the picture itself.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
