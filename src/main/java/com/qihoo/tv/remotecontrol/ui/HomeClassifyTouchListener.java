/*
 * Passes every touch on the list view to the static HomeClassifyListFragment.touchCallback, if one
 * is set, and returns false so the list still scrolls.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class HomeClassifyTouchListener implements View.OnTouchListener {
	final HomeClassifyListFragment fragment;

	HomeClassifyTouchListener(HomeClassifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (null != HomeClassifyListFragment.touchCallback) {
			HomeClassifyListFragment.touchCallback.onUserTouch();
		}
		return false;
	}
}
