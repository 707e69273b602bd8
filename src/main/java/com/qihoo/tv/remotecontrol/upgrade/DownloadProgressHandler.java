/*
 * Applies download events to the notifications on the thread that created the service. Message 0
 * redraws the progress notification, and 1 swaps it for the finished one and opens the installer.
 * Message 2 just removes it.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.qihoo.tv.remotecontrol.R;

class DownloadProgressHandler extends Handler {
	final DownloadService service;

	DownloadProgressHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			final RemoteViews view = service.notification.contentView;
			view.setTextViewText(
					R.id.rate,
					(service.speed < 0 ? 0 : service.speed) + "b/s   "
							+ msg.arg1 + "%");
			view.setProgressBar(R.id.progress, 100, msg.arg1, false);
			service.notificationManager.notify(0, service.notification);
			break;
		case 1:

			service.notificationManager.cancel(0);
			service.updateNotification(1);
			service.installApk(service.apkFile);
			break;
		case 2:
			service.notificationManager.cancel(0);
			break;
		}
		return;
	}
}
