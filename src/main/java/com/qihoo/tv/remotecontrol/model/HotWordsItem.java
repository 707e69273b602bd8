/*
 * One hot search word, read-only once deserialized.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，热门搜索词Item
 */
public class HotWordsItem implements Serializable {

    /**
     * Filled by Gson from {"name": ...}.
     */
    private String name;

    public String getName() {
        // Null when the reply item has no name key.
        return name;
    }
}
