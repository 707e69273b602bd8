/*
 * Asks the current device, over the shared socket client, to install the app with the given appid
 * and md5, on a background thread.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCallback;

/**
 * 安装apk
 *
 */
class InstallAppThread extends Thread {
	final RemoteController controller;
	private final SocketCallback callback;
	private final String appid;
	private final String md5;

	InstallAppThread(RemoteController controller, SocketCallback callback, String appid, String md5) {
		super();
		this.controller = controller;
		this.callback = callback;
		this.appid = appid;
		this.md5 = md5;
	}

	@Override
	public void run() {
		// setCallback makes this callback the client's current one before installApp is sent.
		RemoteSocketClient client = RemoteSocketClient.getOrCreate(controller.getCurrentDevice(), callback);
		client.setCallback(callback);
		// appid and md5 are passed on unchanged; each thread sends exactly one install request.
		client.installApp(appid, md5);
	}
}
