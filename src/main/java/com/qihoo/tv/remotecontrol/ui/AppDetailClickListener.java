/*
 * Handles the play button of an app detail screen and picks an action from the activity's state
 * value. It first reads the current device from RemoteController into the activity; with no device
 * it shows the connecting dialog. When both a device and an operator exist, state 2 reports and
 * launches the app on the remote side and closes the screen. State -1 sends a command and state 13
 * sends a request; any other state does nothing.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.util.DialogHelper;

class AppDetailClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	AppDetailClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View sender) {
		RemoteDeviceOperator operator = RemoteDeviceOperator.getInstance();
		activity.currentDevice = RemoteController.getInstance(activity).getCurrentDevice();
		if (activity.currentDevice == null) {
			DialogHelper.showConnectingDialog(activity, MainActivity.getInstance());
		} else if (null != operator) {
			if (activity.state == 2) {
				StatsReporter.reportHotAppOpen(activity.detailItem.getPackage_name());
				activity.sendRemoteAction(activity.detailItem.getPackage_name(),
						activity.detailItem.getName());
				activity.finish();
			} else if (activity.state == -1
					|| activity.state == 13) {
				// For -1 the play layout is disabled and restyled before the command goes out; for
				// 13 the layout is left as it is.
				if (activity.state == -1) {
					activity.playLayout.setEnabled(false);
					activity.playText.setText("\u6b63\u5728\u53d1\u9001");
					activity.playText.setTextColor(activity.getResources().getColor(R.color.white));
					activity.playLayout.setBackgroundResource(R.drawable.btn_install_selector);
					activity.sendRemoteCommand(String.valueOf(activity.appId), activity.md5);
				} else {
					activity.sendRemoteRequest(String.valueOf(activity.appId), activity.md5);
				}
			}
		}
	}
}
