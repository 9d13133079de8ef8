package com.lannenex.jikai.entity;

import java.io.Serializable;

/**
 * One "key：value" attribute row of a product.
 */
public class ProductItemInfo implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
