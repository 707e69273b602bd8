/*
 * Sends one keep-alive to the current device over the shared socket client, off the caller's
 * thread.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCallback;

/**
 * 心跳包发送
 *
 */
class HeartbeatThread extends Thread {
	final RemoteController controller;
	private final SocketCallback callback;

	HeartbeatThread(RemoteController controller, SocketCallback callback) {
		super();
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The callback is only passed to getOrCreate. setCallback is not called before the
		// keep-alive is sent.
		RemoteSocketClient client = RemoteSocketClient.getOrCreate(controller.getCurrentDevice(), callback);
		// One packet per thread start; repeating the heartbeat means starting a new thread, since
		// a Thread cannot be run twice.
		client.sendAlive();
	}
}
