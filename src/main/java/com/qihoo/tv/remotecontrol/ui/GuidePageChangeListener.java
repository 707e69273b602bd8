/*
 * Keeps the guide's indicator dots in step with the selected ViewPager page; the scroll callbacks
 * are left empty.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.qihoo.tv.remotecontrol.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final SplashGuideActivity host;

	GuidePageChangeListener(SplashGuideActivity activity) {
		host = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffSet,
			int positionOffSetPixel) {
	}

	public void onPageSelected(int index) {
		// i is used only by the hiding loop at the end.
		int i = 0;
		// After this loop the selected dot shows the focus image, every other dot is gray and all
		// dots are visible. For example, index 1 of three dots gives gray, focus, gray.
		for (int pos = 0; pos < host.dots.length; pos++) {
			host.dots[index].setImageResource(R.drawable.guide_dot_focus);
			if (index != pos) {
				host.dots[pos].setImageResource(R.drawable.guide_dot_gray);
			}
			for (int dot_pos = 0; dot_pos < host.dots.length; dot_pos++) {
				host.dots[dot_pos].setVisibility(View.VISIBLE);
			}
		}
		// The last guide page hides the indicator dots
		if (index == 2) {
			for (; i < host.dots.length; i++) {
				host.dots[i].setVisibility(View.GONE);
			}
		}
	}
}
