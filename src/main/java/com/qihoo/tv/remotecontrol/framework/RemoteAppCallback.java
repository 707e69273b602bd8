/*
 * Receives the app list fetched from the TV, its failure, and non-play socket commands.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

public interface RemoteAppCallback {
	 void onAppsLoaded(RemoteApp apps);

	 void onCommand(SocketCMD cmd);

	 void onAppsFailed();
}
