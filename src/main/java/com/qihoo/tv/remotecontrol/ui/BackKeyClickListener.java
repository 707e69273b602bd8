/*
 * On click, asks the virtual key fragment to send key code "4". The fragment's sendKeyCode runs
 * its own checks before sending.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
	final VirtualKeyFragment host;

	BackKeyClickListener(VirtualKeyFragment fragment) {
		host = fragment;
	}

	public void onClick(View view) {
		host.sendKeyCode("4");
	}
}
