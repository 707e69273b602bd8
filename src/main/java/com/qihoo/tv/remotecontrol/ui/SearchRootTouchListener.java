/*
 * Forwards every touch event, of any action, to the static SearchFragment.sharedCallback through
 * onUserTouch. With no callback set it only returns false.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class SearchRootTouchListener implements View.OnTouchListener {
	final SearchFragment host;

	SearchRootTouchListener(SearchFragment fragment) {
		host = fragment;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (SearchFragment.sharedCallback != null) {
			SearchFragment.sharedCallback.onUserTouch();
		}
		// Returns false so the touch still reaches the view's normal handling after the popup is
		// closed.
		return false;
	}
}
