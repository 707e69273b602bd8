/*
 * Touch handler for the recommendation list. It tells HomeFragment's shared callback, when one is
 * set, that the user touched. It returns false so the list keeps scrolling and handling clicks.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
	final HomeFragment homeFragment;

	ListTouchListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (HomeFragment.sharedCallback != null) {
			HomeFragment.sharedCallback.onUserTouch();
		}
		return false;
	}
}
