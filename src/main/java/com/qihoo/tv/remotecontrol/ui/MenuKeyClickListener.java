/*
 * On click, asks the virtual key fragment to send key code "82" through sendKeyCode.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class MenuKeyClickListener implements View.OnClickListener {
	final VirtualKeyFragment host;

	MenuKeyClickListener(VirtualKeyFragment fragment) {
		host = fragment;
	}

	public void onClick(View view) {
		host.sendKeyCode("82");
	}
}
