/*
 * Reports every touch on the fragment's root view to the static shared callback, when one is set.
 * It returns false so the touch still reaches other handlers.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.MotionEvent;
import android.view.View;

class MgrTouchListener implements View.OnTouchListener {
	final MgrFragment fragment;

	MgrTouchListener(MgrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// static handler inherited from the base fragment
		if (null != MgrFragment.sharedCallback) {
			MgrFragment.sharedCallback.onUserTouch();
		}
		return false;
	}

}
