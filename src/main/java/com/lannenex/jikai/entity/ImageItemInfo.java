package com.lannenex.jikai.entity;

import java.io.Serializable;

/**
 * One cell of the image grid: type 0 is the "add" cell, 1 a picked image at path.
 */
public class ImageItemInfo implements Serializable {
    public int type;
    public String path;

    public ImageItemInfo(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }
}
