/*
 * The back key on the update dialog dismisses it and exits the app. Other keys are ignored, and
 * false is always returned so the dialog still sees the key.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.qihoo.tv.remotecontrol.upgrade.UpgradeChecker;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
	final UpdateActivity host;
	private final Dialog dialog;

	UpdateKeyListener(UpdateActivity activity, Dialog dialogBox) {
		host = activity;
		dialog = dialogBox;
	}

	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A mandatory update closes the app when the dialog is backed out of
			if ("1".equals(host.updateVersion.getMandatory())) {
				// Besides exiting, the mandatory path finishes the update activity. It also
				// finishes UpgradeChecker's current activity when one is set, so neither screen
				// stays open.
				dialog.dismiss();
				host.exitApp();
				host.finish();
				if (UpgradeChecker.currentActivity != null) {
					UpgradeChecker.currentActivity.finish();
				}
			} else {
				dialog.dismiss();
				host.exitApp();
			}
		}
		return false;
	}
}
