/*
 * Passes every touch on the fragment's root view to the static
 * HomeClassifyListFragment.touchCallback, if one is set. Returning false leaves the event to the
 * view.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class HomeClassifyRootTouchListener implements View.OnTouchListener {
	final HomeClassifyListFragment fragment;

	HomeClassifyRootTouchListener(HomeClassifyListFragment fragment) {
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
