/*
 * TouchCallback for the main activity: a user touch hides its menu, and a user click calls its
 * onWifiEnabled.
 */
package com.qihoo.tv.remotecontrol.ui;

class MainCallback implements TouchCallback {
	final MainActivity mainActivity;

	MainCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onUserTouch() {
		mainActivity.hideMenu();
	}

	@Override
	public void onUserClick() {
		mainActivity.onWifiEnabled();
	}
}
