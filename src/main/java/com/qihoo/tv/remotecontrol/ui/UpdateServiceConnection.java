/*
 * Receives the download service's binder for the update activity. If a download was requested
 * before the connection came up, it starts that download.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo.tv.remotecontrol.upgrade.DownloadBinder;

class UpdateServiceConnection implements ServiceConnection {
	final UpdateActivity host;

	UpdateServiceConnection(UpdateActivity activity) {
		host = activity;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		host.downloadBinder = (DownloadBinder) service;
		// The activity is finished before the download starts. The disconnect callback does
		// nothing, so downloadBinder stays set.
		if (host.downloadRequested && host.downloadBinder != null) {
			host.finish();
			host.downloadBinder.startDownload();
		}
	}

	public void onServiceDisconnected(ComponentName componentName) {
	}
}
