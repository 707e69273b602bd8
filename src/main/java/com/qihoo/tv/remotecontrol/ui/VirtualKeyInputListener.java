package com.qihoo.tv.remotecontrol.ui;

import android.view.KeyEvent;

import com.qihoo.tv.remotecontrol.ui.view.PagerController;

class VirtualKeyInputListener implements PagerController {
	final VirtualKeyFragment host;

	VirtualKeyInputListener(VirtualKeyFragment fragment) {
		host = fragment;
	}

	/**
	 * The pad sends its keys on press, so a release does nothing.
	 */
	public void onKeyReleased(int keyCode) {
	}

	// Forwards the direction pad's key codes (up, down, left, right, center)
	public void onKeyPressed(int keyCode) {
		// Values 19 to 23 are Android DPAD up, down, left, right and center. Any other value is
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			host.sendKeyCode("19");
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			host.sendKeyCode("20");
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			host.sendKeyCode("21");
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			host.sendKeyCode("22");
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			host.sendKeyCode("23");
		}
	}
}
