package com.qihoo.tv.remotecontrol.ui.view;

/**
 * 控制ViewPager对象的接口
 */
public interface PagerController {

	/**
	 * 本方法用于使ViewPager切换到指定页
	 * 
	 * @param paramInt
	 *            - 指定页的索引
	 */
	public abstract void selectPage(int paramInt);

	/**
	 * 本方法用于从主活动向本控件传递通知
	 * 
	 * @param param
	 *            - 通知的参数
	 */
	public abstract void setScrollState(int param);

}
