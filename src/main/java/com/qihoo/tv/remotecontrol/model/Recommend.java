/*
 * A serializable container for recommendation data: a count and three raw lists for the data, the
 * hot recommendation images and the hot recommendation categories. Every value is set through a
 * setter and returned as it was stored.
 */
package com.qihoo.tv.remotecontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * POJO类，推荐数据
 */
public class Recommend implements Serializable {
    
    /**
     * A fixed serialVersionUID keeps the serialized form readable across builds as long as this
     * value stays the same.
     */
    private static final long serialVersionUID = 22219031548943536L;

    /**
     * The count is stored separately and is not derived from the size of data.
     */
    private int count;
    
    private List data;
    
    private List hotRecommendImgs;
    
    private List hotRecommendClasses;

    public void setCount(int count) {
        this.count = count;
    }
    
    public int getCount() {
        return count;
    }
    
    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
    
    public List getHotRecommendImgs() {
        return hotRecommendImgs;
    }

	public List getHotRecommendClasses() {
		return hotRecommendClasses;
	}
    
    public void setHotRecommendImgs(List hotRecommendImgs) {
        this.hotRecommendImgs = hotRecommendImgs;
    }
    
    public void setHotRecommendClasses(List hotRecommendClasses) {
        this.hotRecommendClasses = hotRecommendClasses;
    }
}
