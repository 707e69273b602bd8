/*
 * One movie from the server list. Every server field is read-only once deserialized; only state
 * changes afterwards.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，电影Item
 */
public class MovieItem implements Serializable {

    /**
     * Filled by Gson: each field name is its JSON key. duration is in seconds, as a string.
     * state is not sent by the server; it holds the play state (10 sending, 40 failed, 200
     * playing) and starts at 0.
     */
    private String id;
    private String title;
    private String desc;
    private String score;
    /**
     * Example: a duration of "5400" parses to 5400 s, which is 90 minutes.
     */
    private String duration;
    private String cover;
    private String cover2;
    private String cat;
    /**
     * actor and director come from JSON lists and are null when the key is absent.
     */
    private String[] actor;
    private String[] director;
    private String year;
    private String word;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getScore() {
        return score;
    }

    public String getDuration() {
        return duration;
    }

    public String getCover() {
        return cover;
    }

    public String getCover2() {
        return cover2;
    }

    public String getCat() {
        return cat;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public String[] getActor() {
        return actor;
    }

    public String[] getDirector() {
        return director;
    }

    public String getYear() {
        return year;
    }

    public String getWord() {
        return word;
    }

    public int getState() {
        return state;
    }

    /**
     * Setting state changes only this object; nothing here tells a list that shows it to redraw.
     */
    public void setState(int state) {
        this.state = state;
    }
}
