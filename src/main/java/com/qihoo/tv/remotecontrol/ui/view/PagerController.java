package com.qihoo.tv.remotecontrol.ui.view;

/**
 * 控制ViewPager对象的接口
 */
public interface PagerController {

	/**
	 * 本方法在方向键被释放时调用
	 * 
	 * @param keyCode
	 *            - 被释放的方向键的keycode
	 */
	public abstract void onKeyReleased(int keyCode);

	/**
	 * 本方法在方向键被按下时调用
	 * 
	 * @param keyCode
	 *            - 被按下的方向键的keycode
	 */
	public abstract void onKeyPressed(int keyCode);

}
