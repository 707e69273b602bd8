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
		// downloadBinder is assigned in UpdateServiceConnection. Until the service is connected,
		// the request is kept and the connection starts the download and finishes.
		if (host.downloadBinder == null) {
			host.downloadRequested = true;
			return;
		}
		host.finish();
		host.downloadBinder.startDownload();
	}
}
