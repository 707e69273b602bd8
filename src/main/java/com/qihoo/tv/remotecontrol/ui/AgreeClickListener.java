/*
 * Handles the agree button on the welcome screen. With the agreement box checked, it stops any
 * running animation, stores the welcome flag and opens the main screen. Otherwise it shows a short
 * toast asking the user to agree first.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.config.ConfigPrefs;

class AgreeClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	AgreeClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View sender) {
		if (activity.agreeCheckBox.isChecked()) {
			if (activity.animation != null) {
				activity.animation.stop();
			}
			// The flag is stored before gotoMain runs, so it is already saved when the activity
			// moves on.
			ConfigPrefs.setWelcome(true);
			activity.gotoMain();
		} else {
			Toast toast = Toast.makeText(activity, "使用前须先阅读并同意用户协议", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
