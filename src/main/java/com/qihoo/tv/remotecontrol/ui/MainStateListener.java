package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.framework.InstallCallback;

/**
 * 状态监听
 */
class MainStateListener implements InstallCallback {

	/**
	 * Install callbacks; each posts a toast or the reconnect to the UI thread.
	 */
	final  MainActivity activity;
	
	MainStateListener(MainActivity activity){
		this .activity=activity;
	}
	/**
	 * adb connected: only a progress notice.
	 */
	@Override
	public void onAdbConnected() {
		activity.runOnUiThread(new MainStateListener$5(this));
	}

	@Override
	public void onServiceStarted() {
		activity.runOnUiThread(new MainStateListener$2(this));
	}

	@Override
	public void onInstallFailed(String error) {
		activity.runOnUiThread(new MainStateListener$3(this, error));
	}

	@Override
	public void onServiceStartFailed() {
		activity.runOnUiThread(new MainStateListener$1(this));
	}

	@Override
	public void onAdbConnectFailed() {
		activity.runOnUiThread(new MainStateListener$4(this));
	}

}
