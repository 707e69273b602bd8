package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;

/**
 * Called by OperatorSocketListener: onConnected on connect, onSocketReady on a failed connect,
 * onSocketClosed on replace, onControlChanged on code 1005.
 */
public interface ConnectionListener {

	public void onConnected(SocketCMD cmd);
	public void onSocketReady();
	public void onSocketClosed();
	public void onControlChanged();
}
