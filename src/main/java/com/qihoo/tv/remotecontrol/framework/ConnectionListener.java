package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;

/**
 * Called by OperatorSocketListener: onConnected on connect, onDisconnected on a failed connect,
 * onReplaced on replace, onUpdateAvailable on code 1005.
 */
public interface ConnectionListener {

	public void onConnected(SocketCMD cmd);
	public void onDisconnected();
	public void onReplaced();
	public void onUpdateAvailable();
}
