/*
 * Confirm button of the update-error dialog: it dismisses the dialog, then exits the app through
 * the update activity reached via the handler.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.view.View;

class UpdateErrorConfirmClickListener implements View.OnClickListener {
	final UpdateHandler owner;
	private final Dialog dialog;

	UpdateErrorConfirmClickListener(UpdateHandler handler, Dialog dialogBox) {
		owner = handler;
		dialog = dialogBox;
	}

	public void onClick(View view) {
		dialog.dismiss();
		owner.host.exitApp();
	}
}
