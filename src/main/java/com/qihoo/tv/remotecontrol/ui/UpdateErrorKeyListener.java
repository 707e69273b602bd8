/*
 * The back key on the update-error dialog dismisses it and exits the app through the handler's
 * activity. Other keys do nothing here.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateErrorKeyListener implements DialogInterface.OnKeyListener {
	final UpdateHandler owner;
	private final Dialog dialog;

	UpdateErrorKeyListener(UpdateHandler handler, Dialog dialogBox) {
		owner = handler;
		dialog = dialogBox;
	}

	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			owner.host.exitApp();
		}
		// Returning false leaves the key to the dialog's default handling.
		return false;
	}
}
