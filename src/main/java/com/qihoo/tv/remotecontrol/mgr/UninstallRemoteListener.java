/*
 * Receives device results for uninstall requests. On a success result it removes the matching app
 * from the adapter's list on the UI thread and redraws the list.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.app.Activity;

import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

class UninstallRemoteListener implements RemoteAppCallback {
	final UninstallAdapter adapter;

	UninstallRemoteListener(UninstallAdapter adapter) {
		this.adapter = adapter;
	}

	public void onAppsLoaded(RemoteApp app) {
	}

	public void onAppsFailed() {
	}

	public void onCommand(final SocketCMD cmd) {
		// uninstall result reported with success status
		if (cmd.code == SocketCMD.CODE_UNINSTALL
				&& cmd.rlt == 200) {
			((Activity) adapter.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Removes only the first entry with the reported package; for example, a, b, c
					// becomes a, c when b is reported. The list is refreshed even when nothing
					// matched.
					int len = adapter.apps.size();
					for (int i = 0; i < len; i++) {
						final RemoteAppInfo info = (RemoteAppInfo) adapter.apps.get(i);
						if (info.packageName.equals(cmd.pkgname)) {
							adapter.apps.remove(i);
							break;
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
