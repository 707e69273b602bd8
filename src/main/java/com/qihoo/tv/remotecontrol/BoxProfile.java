/*
 * Plain holder for one device entry's name, category and model.
 */
package com.qihoo.tv.remotecontrol;

public class BoxProfile {
    public String displayName;
    public String model; /*精确机型匹配（必要时）*/
    public int category; /*0 TV      1 盒子*/
    /**
     * Argument order is name, category, model.
     */
    public BoxProfile(String displayName, int category, String model) {
        this.displayName = displayName;
        this.model = model;
        this.category = category;
    }
}
