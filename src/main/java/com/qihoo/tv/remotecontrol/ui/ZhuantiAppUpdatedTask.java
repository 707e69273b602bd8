/*
 * Applies one RemoteApp to ZhuantiListFragment's adapter with setRemoteApp and redraws it,
 * checking the adapter when run rather than when built.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

class ZhuantiAppUpdatedTask implements Runnable {
    final ZhuantiListFragment fragment;

	/**
	 * Set once in the constructor and passed on unchanged.
	 */
	private final RemoteApp app;

    ZhuantiAppUpdatedTask(final ZhuantiListFragment fragment, final RemoteApp app) {
        this.fragment = fragment;
        this.app = app;
    }

	@Override
	public void run() {
	    // Skipped while the adapter is null, so updates arriving before the list exists are lost.
	    if (this.fragment.adapter != null) {
	        this.fragment.adapter.setRemoteApp(this.app);
	        this.fragment.adapter.notifyDataSetChanged();
	    }
	}
}
