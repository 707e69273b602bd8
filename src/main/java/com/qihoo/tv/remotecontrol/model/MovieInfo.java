/*
 * Holds a movie-list reply: a count and the list of MovieItem entries.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * POJO类，电影列表
 */
public class MovieInfo implements Serializable {

    /**
     * count is the server's total, not data's size. Both are unset until their setters run.
     */
    private int count;

    private List<MovieItem> data;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setData(List<MovieItem> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself; use its size, not count, for the entries actually held.
     */
    public List<MovieItem> getData() {
        return data;
    }
}
