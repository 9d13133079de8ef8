package com.lannenex.jikai.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the lock list (server JSON).
 */
public class LockListInfo {
    private List<LockInfo> dataList;

    /**
     * Never null: an empty page gives an empty list.
     */
    public List<LockInfo> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }
}
