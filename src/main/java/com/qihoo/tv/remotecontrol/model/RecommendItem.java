/*
 * One recommended app, read-only after deserialization apart from its TV-side state.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，推荐应用Item
 */
public class RecommendItem implements Serializable {

    /**
     * Filled by Gson: each field name is its JSON key. state is not sent by the server; it holds
     * the item's TV-side state (-1 installable, 2 installed, 10-14 in progress or update) and
     * starts at -1, as the adapters and the detail screen have no case for any other start.
     */
    private String appid;
    private String name;
    private String package_name;
    private String logo;
    private String downloads;
    private long size;
    private String intr;
    private String cate;
    private String md5;
    private int state = -1;

    public String getAppid() {
        return appid;
    }

    public String getName() {
        return name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDownloads() {
        return downloads;
    }

    /**
     * size is a long, so values past 2 GiB are kept.
     */
    public long getSize() {
        return size;
    }

    public String getIntr() {
        return intr;
    }

    public String getCate() {
        return cate;
    }

    /**
     * Returns the server's md5 string unchanged; null when the reply has no md5 key.
     */
    public String getMd5() {
        return md5;
    }

    public int getState() {
        return state;
    }

    /**
     * Only state changes after deserialization; a list showing the item must be redrawn to reflect
     * it.
     */
    public void setState(int state) {
        this.state = state;
    }
}
