/*
 * Touch handler for the home fragment's root view. It tells the shared callback, when one is set,
 * that the user touched. It returns false so child views still receive the event.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class RootTouchListener implements View.OnTouchListener {
	final HomeFragment homeFragment;

	RootTouchListener(HomeFragment homeFragment) {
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
