package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.view.View;

class UpdateExitClickListener implements View.OnClickListener {
	final UpdateActivity host;
	private final Dialog dialog;

	UpdateExitClickListener(UpdateActivity activity, Dialog dialogBox) {
		host = activity;
		dialog = dialogBox;
	}

	public void onClick(View view) {
		dialog.dismiss();
		host.finish();
		// The download starts after finish. downloadBinder is assigned in UpdateServiceConnection,
		// so the service must already be connected.
		host.downloadBinder.startDownload();
	}
}
