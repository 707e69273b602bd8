/*
 * Base for these list adapters. It owns an untyped items list that subclasses read by position and
 * cast, plus an image loader that each subclass assigns in its constructor. Count and item come
 * straight from the list, and the position doubles as the id.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public abstract class ListDataAdapter extends BaseAdapter {
    protected List items;
    protected FinalBitmap imageLoader;

    public List getItems() {
        return items;
    }

    public ListDataAdapter() {
        items = new ArrayList();
        imageLoader = null;
    }

    /**
     * Empties the list and then sets it to null, so getCount reports 0 until setItems or addItems
     * creates a new list.
     */
    public void clear() {
        if(items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
   
    /**
     * Reuses the existing list object when there is one, clearing it before copying the new
     * entries in.
     */
    public void setItems(List list) {
    	if (items != null) {
    		items.clear();
    	} else {
    		items = new ArrayList();
    	}
    	
    	items.addAll(list);
    }
    
    /**
     * Recreates the list if clear() set it to null. A null argument adds nothing.
     */
    public void addItems(List list) {
    	if (items == null) {
    		items = new ArrayList();
    	}
    	
    	if (list != null) {
    		items.addAll(list);
    	}
    }
}
