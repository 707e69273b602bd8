/*
 * Shows a toast for a failed download: 0 for a connection failure, 1 for a missing server file. It
 * then always asks the progress handler to clear the progress notification.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadResultHandler extends Handler {
	final DownloadService service;

	DownloadResultHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(service.context, "服务器连接失败，请稍后再试！", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			Toast.makeText(service.context, "服务器端文件不存在，下载失败！", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		service.progressHandler.sendEmptyMessage(2);
		return;
	}
}
