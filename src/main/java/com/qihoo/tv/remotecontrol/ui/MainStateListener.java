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
		activity.runOnUiThread(new UpgradeInProgressTask(this));
	}

	@Override
	public void onServiceStarted() {
		activity.runOnUiThread(new UpgradeSucceededTask(this));
	}

	@Override
	public void onInstallFailed(String error) {
		activity.runOnUiThread(new UpgradeInstallFailedTask(this, error));
	}

	@Override
	public void onServiceStartFailed() {
		activity.runOnUiThread(new UpgradeServiceFailedTask(this));
	}

	@Override
	public void onAdbConnectFailed() {
		activity.runOnUiThread(new UpgradeAdbFailedTask(this));
	}

}
