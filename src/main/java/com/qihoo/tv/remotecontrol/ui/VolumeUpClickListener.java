/*
 * On click, asks the virtual key fragment to send key code "24" through sendKeyCode.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class VolumeUpClickListener implements View.OnClickListener {
	final VirtualKeyFragment host;

	VolumeUpClickListener(VirtualKeyFragment fragment) {
		host = fragment;
	}

	public void onClick(View view) {
		host.sendKeyCode("24");
	}
}
