/*
 * Passes one RemoteApp to SearchFragment's resultAdapter and redraws the results, reading
 * resultAdapter when run, not when built.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

class SearchAppUpdatedTask implements Runnable {
	
	final SearchFragment fragment;

	/**
	 * Held by reference from construction and never reassigned.
	 */
	private final RemoteApp app;

    SearchAppUpdatedTask(final SearchFragment fragment, final RemoteApp app) {
        this.fragment = fragment;
        this.app = app;
    }

	@Override
	public void run() {
	    // resultAdapter may not exist yet when this runs. The item update is then dropped, not
	    // queued.
	    if (this.fragment.resultAdapter != null) {
	        this.fragment.resultAdapter.setRemoteApp(this.app);
	        this.fragment.resultAdapter.notifyDataSetChanged();
	    }
	}
}
