/*
 * Dismisses the update dialog and exits the app. It then finishes the update activity and, if
 * UpgradeChecker holds one, its current activity, so both screens close.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.view.View;

import com.qihoo.tv.remotecontrol.upgrade.UpgradeChecker;

class UpdateLaterExitClickListener implements View.OnClickListener {
	final UpdateActivity host;
	private final Dialog dialog;

	UpdateLaterExitClickListener(UpdateActivity activity, Dialog dialogBox) {
		host = activity;
		dialog = dialogBox;
	}

	public void onClick(View view) {
		dialog.dismiss();
		host.exitApp();
		host.finish();
		if (UpgradeChecker.currentActivity != null) {
			UpgradeChecker.currentActivity.finish();
		}
	}
}
