/*
 * Passes every touch on the list view to the static ZhuantiListFragment.touchCallback, if one is
 * set, and returns false so the list still scrolls.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class ZhuantiTouchListener implements View.OnTouchListener {
	final ZhuantiListFragment fragment;

	ZhuantiTouchListener(ZhuantiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (null != ZhuantiListFragment.touchCallback) {
			ZhuantiListFragment.touchCallback.onUserTouch();
		}
		return false;
	}
}
