package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.ui.view.PagerController;

class VirtualKeyInputListener implements PagerController {
	final VirtualKeyFragment host;

	VirtualKeyInputListener(VirtualKeyFragment fragment) {
		host = fragment;
	}

	/**
	 * The pad does not use page selection.
	 */
	public void selectPage(int index) {
	}

	// Forwards the direction pad's key codes (up, down, left, right, center)
	public void setScrollState(int state) {
		// Values 19 to 23 are Android DPAD up, down, left, right and center. Any other value is
		// ignored.
		if (state == 19) {
			host.sendKeyCode("19");
		} else if (state == 20) {
			host.sendKeyCode("20");
		} else if (state == 21) {
			host.sendKeyCode("21");
		} else if (state == 22) {
			host.sendKeyCode("22");
		} else if (state == 23) {
			host.sendKeyCode("23");
		}
	}
}
