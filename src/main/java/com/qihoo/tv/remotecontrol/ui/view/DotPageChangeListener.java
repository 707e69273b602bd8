/*
 * Keeps an AutoScrollView's dot row and its wrap-around in step with the ViewPager. The
 * scroll-state callbacks toggle the shared scrollView.paused flag. When the pager comes to rest on
 * an end page with paused still false, it jumps to the opposite end. Page selection stores the
 * index in scrollView.currentIndex and moves the focused dot.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.qihoo.tv.remotecontrol.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
	final AutoScrollView scrollView;
	private int lastPosition;

	DotPageChangeListener(AutoScrollView scrollView) {
		this.scrollView = scrollView;
		this.lastPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// SETTLING always sets paused, so the wrap below fires only when IDLE follows a DRAGGING
		// with no SETTLING in between.
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动

			scrollView.paused = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:// 界面切换

			scrollView.paused = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:// 滑动结束

			// 当前为最后一张，则切换到第一张

			if (scrollView.pager.getCurrentItem() == scrollView.pager.getAdapter().getCount() - 1 && !scrollView.paused) {
				scrollView.pager.setCurrentItem(0);
				// 当前为第一张，则切换到最后一张
			} else if (scrollView.pager.getCurrentItem() == 0 && !scrollView.paused) {
				scrollView.pager.setCurrentItem(scrollView.pager.getAdapter().getCount() - 1);
			}

			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Under the scroll task's lock, so a timer tick does not read it half way.
		synchronized (scrollView.pager) {
			scrollView.currentIndex = position;
		}
		((View) scrollView.dotViews.get(lastPosition)).setBackgroundResource(R.drawable.dot_normal);
		((View) scrollView.dotViews.get(position)).setBackgroundResource(R.drawable.dot_focused);
		lastPosition = position;
	}

}
