/*
 * A serializable bean for a hot recommended category, holding name, logo, classify, type and
 * zhuanti strings. Every field starts null and changes only through its setter, and the getters
 * return the stored values as they are.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，热门推荐分类
 */
public class HotRecommendClass implements Serializable{
    
    private String name;
    private String logo;
    private String classify;
    private String type;
    private String zhuanti;
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setLogo(String logo) {
        this.logo = logo;
    }
    
    public void setClassify(String classify) {
        this.classify = classify;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setZhuanti(String zhuanti) {
        this.zhuanti = zhuanti;
    }
    
    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getClassify() {
        return classify;
    }
    
    public String getType() {
        return type;
    }
    
    public String getZhuanti() {
        return zhuanti;
    }
}
