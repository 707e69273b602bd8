/*
 * One slide of the hot-recommend carousel. It has getters only, so every field is fixed once
 * deserialization has filled it, and a key missing from the reply leaves its field null.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，热门推荐幻灯图片
 */
public class HotRecommendImg implements Serializable {

    /**
     * Filled by Gson: each field name is its JSON key. A click opens the app when appid is
     * non-empty, else the topic when zhuanti is, else the classify list, so all three should be
     * present ("" when unused).
     */
    private String title;
    private String img;
    private String appid;
    private String zhuanti;
    private String classify;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAppid() {
        return appid;
    }

    public String getZhuanti() {
        return zhuanti;
    }

    public String getClassify() {
        return classify;
    }

    public String getType() {
        return type;
    }
}
