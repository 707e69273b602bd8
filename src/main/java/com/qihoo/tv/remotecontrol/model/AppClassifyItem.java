/*
 * A serializable bean for one category entry, holding title, img, zhuanti, type and classify
 * strings. Every field starts null and changes only through its setter, and the getters return the
 * stored values as they are.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;

/**
 * POJO类，分类应用Item
 */
public class AppClassifyItem implements Serializable {
    
	private String title;
    private String img;
    private String zhuanti;
    private String type;
	private String classify;
    
    public String getType() {
		return type;
	}
    
    public void setType(String type) {
		this.type = type;
	}

	public void setImg(String img) {
        this.img = img;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

	public void setZhuanti(String zhuanti) {
        this.zhuanti = zhuanti;
    }
	
	public void setClassify(String classify) {
	    this.classify = classify;
	}
	
    public String getImg() {
        return img;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getZhuanti() {
        return zhuanti;
    }

	public String getClassify() {
		return classify;
	}
    
}
