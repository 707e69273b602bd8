/*
 * On any touch of its view, closes VirtualKeyFragment's volume popup, then returns false so the
 * event still reaches the view.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class VirtualKeyTouchListener implements View.OnTouchListener {
	final VirtualKeyFragment fragment;

	VirtualKeyTouchListener(VirtualKeyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.dismissVolumePopup();
		return false;
	}
}
