package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.framework.InstallCallback;

/**
 * 状态监听
 */
class MainStateListener implements InstallCallback {

	/**
	 * Install callbacks; only onFailure changes the screen.
	 */
	final  MainActivity activity;
	
	MainStateListener(MainActivity activity){
		this .activity=activity;
	}
	/**
	 * Posts an empty task to the UI thread, so nothing visible happens. onSuccess, onCancel and
	 * onFinish do the same.
	 */
	@Override
	public void onStart() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Closes the connect dialog if it is still open.
	 */
	@Override
	public void onFailure(String error) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.connectDialog != null && activity.connectDialog.isShowing())
					activity.connectDialog.dismiss();
			}
		});
	}

	@Override
	public void onCancel() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void onFinish() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

}
