/*
 * Receives the result of each stage when the bundled apk is installed and the TV service is
 * started through adb.
 */
package com.qihoo.tv.remotecontrol.framework;

/**
 * Steps of RemoteController.installInnerApp, called on its background thread: adb connect, install
 * of the bundled apk, start of the TV service.
 */
public interface InstallCallback {
	public void onAdbConnected();
	public void onServiceStarted();
	public void onServiceStartFailed();
	public void onInstallFailed(String installResult);
	public void onAdbConnectFailed();
}
