/*
 * Describes one app on the detail screen, with a mutable state for its TV-side status.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，应用详情Item
 */
public class AppDetailItem implements Serializable {

    /**
     * Filled by Gson: each field name is its JSON key. size is in bytes and img holds the
     * screenshot URLs. state is not sent by the server; it holds the TV-side state and starts
     * at -1 (installable), as AppDetailActivity has no case for any other start.
     */
    private String appid;
    private String name;
    private String package_name;
    private String logo;
    private String downloads;
    private long size;
    private String version;
    private String uptime;
    private String intr;
    /**
     * Null when the reply has no img key, so callers check before reading screenshots.
     */
    private String[] img;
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

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public String getUptime() {
        return uptime;
    }

    public String getIntr() {
        return intr;
    }

    /**
     * Returns the stored array, not a copy; changing it changes this item.
     */
    public String[] getImg() {
        return img;
    }

    public int getState() {
        return state;
    }

    /**
     * Only state can change after deserialization; the other fields have getters only.
     */
    public void setState(int state) {
        this.state = state;
    }
}
