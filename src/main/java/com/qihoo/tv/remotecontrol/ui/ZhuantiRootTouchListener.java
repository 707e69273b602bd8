/*
 * Passes every touch on the fragment's root view to the static ZhuantiListFragment.touchCallback,
 * if one is set, and returns false so the view still handles it.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class ZhuantiRootTouchListener implements View.OnTouchListener {
	final ZhuantiListFragment fragment;

	ZhuantiRootTouchListener(ZhuantiListFragment fragment) {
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
