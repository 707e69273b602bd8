/*
 * Handles messages for the welcome screen. Only a message whose what is 1 opens the main screen;
 * every other message is ignored.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.gotoMain();
		}
	}
}
