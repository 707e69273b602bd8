/*
 * Same steps as SearchAppUpdatedTask: the stored RemoteApp goes to resultAdapter.setRemoteApp,
 * followed by notifyDataSetChanged.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

class SearchAppsLoadedTask implements Runnable {
	
	final SearchFragment fragment;

	private final RemoteApp app;

    SearchAppsLoadedTask(final SearchFragment fragment, final RemoteApp app) {
        this.fragment = fragment;
        this.app = app;
    }

	@Override
	public void run() {
	    // With no resultAdapter yet, the changed app is dropped and the list is not refreshed.
	    if (this.fragment.resultAdapter != null) {
	        this.fragment.resultAdapter.setRemoteApp(this.app);
	        // Follows setRemoteApp, so the redraw uses the new value.
	        this.fragment.resultAdapter.notifyDataSetChanged();
	    }
	}
}
