/*
 * Holds a hot-search-words reply: a count and the list of words.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * POJO类，热门搜索词
 */
public class HotWords implements Serializable {

    /**
     * count is the server's total. Both are unset until their setters run.
     */
    private int count;

    private List<HotWordsItem> data;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setData(List<HotWordsItem> data) {
        this.data = data;
    }

    public List<HotWordsItem> getData() {
        // Returns the stored list itself, so a caller's changes show in this object.
        return data;
    }
}
