/*
 * Later button on the update dialog: it dismisses the dialog and calls exitApp() on the update
 * activity, without finishing the activity here.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.view.View;

class UpdateLaterClickListener implements View.OnClickListener {
	final UpdateActivity host;
	private final Dialog dialog;

	UpdateLaterClickListener(UpdateActivity activity, Dialog dialogBox) {
		host = activity;
		dialog = dialogBox;
	}

	public void onClick(View view) {
		dialog.dismiss();
		host.exitApp();
	}
}
