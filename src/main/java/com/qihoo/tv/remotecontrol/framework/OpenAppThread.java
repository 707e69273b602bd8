/*
 * Asks the current device, over the shared socket client, to open the app with the given package,
 * on a background thread.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCallback;

/**
 * 开启apk
 *
 */
class OpenAppThread extends Thread {
	final RemoteController controller;
	private final SocketCallback callback;
	private final String apppkg;
	private final String softname;

	OpenAppThread(RemoteController controller, SocketCallback callback, String apppkg, String softname) {
		super();
		this.controller = controller;
		this.callback = callback;
		this.apppkg = apppkg;
		this.softname = softname;
	}

	@Override
	public void run() {
		// As in the install thread, setCallback makes this callback the client's current one
		// before openApp is sent.
		RemoteSocketClient client = RemoteSocketClient.getOrCreate(controller.getCurrentDevice(), callback);
		client.setCallback(callback);
		// apppkg and softname are passed on unchanged; each thread sends exactly one open request.
		client.openApp(apppkg, softname);
	}
}
