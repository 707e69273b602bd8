/*
 * When the ViewPager lands on a page, slides the cursor under the tabs and recolours the tab
 * labels. It reads the fragment's currentPage to know where the cursor came from.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MgrFragment fragment;
	
	TabPageChangeListener(MgrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		Animation ani = null;
		switch (pos) {
		case 0:
			// Animates only when arriving from the other page, so reselecting the current page
			// leaves the cursor alone.
			if (fragment.currentPage == 1) {
				// With cursorOffset 640, the cursor slides from x 640 back to 0 over 300 ms.
				ani = new TranslateAnimation(fragment.cursorOffset, 0, 0, 0);
				fragment.updateTab.setTextColor(0xff00AB0A);
				fragment.uninstallTab.setTextColor(0xff333333);
			}
			break;
		case 1:
			if (fragment.currentPage == 0) {
				ani = new TranslateAnimation(0, fragment.cursorOffset, 0, 0);
				fragment.updateTab.setTextColor(0xff333333);
				fragment.uninstallTab.setTextColor(0xFF00AB0A);
			}
			break;
		default:
			break;
		}
		// Recorded for every position, even when nothing animates.
		fragment.currentPage = pos;
		if (null != ani) {
			ani.setFillAfter(true);// True:图片停在动画结束位置
			ani.setDuration(300);
			fragment.cursorView.startAnimation(ani);
		}
	}

}
