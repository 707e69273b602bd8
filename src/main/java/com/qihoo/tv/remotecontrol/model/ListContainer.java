/*
 * Wraps one raw List that starts as an empty ArrayList; setList replaces it with any list, null
 * included.
 */
package com.qihoo.tv.remotecontrol.model;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO类，包含一个列表
 */
public class ListContainer {

    private List list = new ArrayList();

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
