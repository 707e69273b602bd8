/*
 * Holds one app-detail reply: a count and the list of items.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * POJO类，应用详情
 */
public class AppDetail implements Serializable {

    /**
     * Both are unset until their setters run.
     */
    private int count;

    private List<AppDetailItem> data;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setData(List<AppDetailItem> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here.
     */
    public List<AppDetailItem> getData() {
        return data;
    }
}
