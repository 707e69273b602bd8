/*
 * Handles the guide's agree button. With the agreement box checked, it stops the start animation
 * if one exists, records the welcome flag and opens the main screen. Otherwise it shows a short
 * toast asking the user to accept the agreement first.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.config.ConfigPrefs;

class GuideAgreeClickListener implements View.OnClickListener {
	final SplashGuideActivity host;

	GuideAgreeClickListener(SplashGuideActivity activity) {
		host = activity;
	}

	public void onClick(View view) {
		if (host.agreeCheckBox.isChecked()) {
			if (host.startAnimation != null) {
				host.startAnimation.stop();
			}
			ConfigPrefs.setWelcome(true);
			host.startMain();
		} else {
			Toast.makeText(host, "使用前须先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
		}
	}
}
