/*
 * Product page of one lock, filled only by JSON parsing: image, name, number, HTML introduction
 * and attribute rows.
 */
package com.lannenex.jikai.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Product page of a lock (server JSON).
 */
public class ProductInfo implements Serializable {
    private String productImg;
    private String productName;
    private String productNo;
    /** HTML introduction */
    private String productExtend;
    /**
     * Null when the reply has no list, unlike LockListInfo.getDataList, which substitutes an empty
     * one.
     */
    private List<ProductItemInfo> productAttrList;

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductExtend() {
        return productExtend;
    }

    public List<ProductItemInfo> getProductAttrList() {
        return productAttrList;
    }
}
