/*
 * Page change listener for the home pager. Moving between select (0) and classify (1) slides the
 * tab cursor and swaps the label colors. Each selection of page 1 reports an enter event. It reads
 * and updates HomeFragment's currentPage, and uses its cursorOffset, labels and cursor.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment homeFragment;

	TabPageChangeListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		switch (position) {
		case 0:
			// The currentPage check skips the animation when the index has not changed. Example:
			// going from 1 to 0 slides the cursor from cursorOffset back to 0 and gives the select
			// label the highlight color 0xFF00AB0A.
			if (homeFragment.currentPage == 1) {
				animation = new TranslateAnimation(homeFragment.cursorOffset,
						0, 0, 0);
				homeFragment.selectLabel.setTextColor(0xFF00AB0A);
				homeFragment.classifyLabel.setTextColor(0xFF333333);
			}
			break;
		case 1:
			StatsReporter.reportEnter();
			if (homeFragment.currentPage == 0) {
				animation = new TranslateAnimation(0f,
						homeFragment.cursorOffset, 0, 0);
				homeFragment.selectLabel.setTextColor(0xFF333333);
				homeFragment.classifyLabel.setTextColor(0xFF00AB0A);
			}
			break;
		}
		// Stored before animating, so the next change compares against this page.
		homeFragment.currentPage = position;
		if (animation != null) {
			// setFillAfter keeps the cursor at its end position after the 300 ms run, since a
			// TranslateAnimation does not move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			homeFragment.cursor.startAnimation(animation);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
