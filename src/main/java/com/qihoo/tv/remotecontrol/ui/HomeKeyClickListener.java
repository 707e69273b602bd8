/*
 * On click, asks the virtual key fragment to send key code "3" through its checked send path.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class HomeKeyClickListener implements View.OnClickListener {
	final VirtualKeyFragment host;

	HomeKeyClickListener(VirtualKeyFragment fragment) {
		host = fragment;
	}

	public void onClick(View view) {
		host.sendKeyCode("3");
	}
}
