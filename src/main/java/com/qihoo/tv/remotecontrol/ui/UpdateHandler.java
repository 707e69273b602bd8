/*
 * Turns update messages into UI changes on the update activity: progress changes, an error or
 * cancel alert whose only way out is exiting, and the update prompt. Each case reads the
 * activity's fields. Cases 265 and 275 use progressDialog without a null check, so it must exist
 * before those messages arrive.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.upgrade.DialogFactory;

class UpdateHandler extends Handler {
	final UpdateActivity host;

	UpdateHandler(UpdateActivity activity) {
		host = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 265:
			// The progress value comes from host.downloadState, not from the message.
			host.progressDialog.setProgress(host.downloadState);
			break;
		case 272:
			if (host.progressDialog != null) {
				host.progressDialog.dismiss();
			}
			// Builds an alert from dialog_alert with an empty title and the update-error text. The
			// confirm button is relabelled as exit and the cancel button is hidden, so leaving
			// means exiting.
			View errorView = LayoutInflater.from(host).inflate(
					R.layout.dialog_alert, null);
			Dialog errorDialog = DialogFactory.createDialog(host, errorView,
					"", "应用程序更新出错", false);
			TextView errorConfirm = (TextView) errorView
					.findViewById(R.id.confirm);
			errorConfirm.setText("退出");
			errorConfirm.setOnClickListener(new UpdateErrorConfirmClickListener(this, errorDialog));
			// The back key also exits, so the dialog offers no other way out.
			errorDialog.setOnKeyListener(new UpdateErrorKeyListener(this, errorDialog));
			((TextView) errorView.findViewById(R.id.cancle))
					.setVisibility(View.GONE);
			errorDialog.show();
			break;
		case 274:
			if (host.progressDialog != null) {
				host.progressDialog.dismiss();
			}
			// Builds the same alert as the error case, but with the update-cancelled text and the
			// cancel listeners.
			View cancelView = LayoutInflater.from(host).inflate(
					R.layout.dialog_alert, null);
			Dialog cancelDialog = DialogFactory.createDialog(host, cancelView,
					"", "取消更新应用程序", false);
			TextView cancelConfirm = (TextView) cancelView
					.findViewById(R.id.confirm);
			cancelConfirm.setText("退出");
			cancelConfirm.setOnClickListener(new UpdateCancelConfirmClickListener(this, cancelDialog));
			cancelDialog.setOnKeyListener(new UpdateCancelKeyListener(this, cancelDialog));
			((TextView) cancelView.findViewById(R.id.cancle))
					.setVisibility(View.GONE);
			cancelDialog.show();
			break;
		case 275:
			// Resets the bar: its maximum becomes host.lastTime cast to int, and progress restarts
			// at 0.
			host.progressDialog.setMax((int) host.lastTime);
			host.progressDialog.setProgress(0);
			break;
		case 276:
			host.showUpdateDialog();
			break;
		// Any other message code is ignored.
		default:
			break;
		}
	}
}
