/*
 * Click handler for a tab label that moves the home pager to the index given at construction.
 * TabPageChangeListener then updates the cursor and label colors.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	public TabClickListener(HomeFragment homeFragment, int index) {
		this.homeFragment = homeFragment;
		this.tabIndex = 0;
		this.tabIndex = index;
	}

	private int tabIndex;

	@Override
	public void onClick(View v) {
		homeFragment.homeViewPager.setCurrentItem(tabIndex);
	}
}
