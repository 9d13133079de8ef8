/*
 * A read-only lock record. It has no setters, so its values come only from JSON parsing of the
 * server's lock list, and missing fields read null.
 */
package com.lannenex.jikai.entity;

import java.io.Serializable;

/**
 * A lock of the user's list (server JSON).
 */
public class LockInfo implements Serializable {
    private String nfcCode;
    private String productName;
    private String productNo;
    private String productImg;

    public String getNfcCode() {
        return nfcCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductImg() {
        return productImg;
    }
}
