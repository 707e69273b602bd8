package com.qihoo.tv.remotecontrol.ui.view;

/**
 * 顶部单选菜单点击的回调函数
 */
public interface OnTabCheckedListener {
	/**
	 * 本方法用于对当前选中项进行处理
	 * 
	 * @param group
	 *            - 组视图
	 * @param checkedId
	 *            - 选中项id
	 */
	public abstract void onTabChecked(TabRadioGroup group, int checkedId);
}
