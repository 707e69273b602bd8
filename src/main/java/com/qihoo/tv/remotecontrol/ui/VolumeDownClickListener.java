/*
 * On each click of its view, sends the key code string "25" through
 * VirtualKeyFragment.sendKeyCode.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class VolumeDownClickListener implements View.OnClickListener {
	final VirtualKeyFragment fragment;

	VolumeDownClickListener(VirtualKeyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View sender) {
		fragment.sendKeyCode("25");
	}
}
