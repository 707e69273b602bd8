/*
 * Writes a given count onto MyAppFragment's updateNumText without touching updateCount or
 * titleText, so those keep what the list tasks last set.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class MyAppUpdateCountTask implements Runnable {
	
	final MyAppFragment fragment;

	/**
	 * The text is set from this value even when the badge ends up hidden.
	 */
	private final int count;

    MyAppUpdateCountTask(final MyAppFragment fragment, final int count) {
        this.fragment = fragment;
        this.count = count;
    }

	@Override
	public void run() {
	    // Shows the update count. Zero or a negative count hides the badge instead.
	    this.fragment.updateNumText.setText(String.valueOf(this.count));
	    if (this.count <= 0) {
	        this.fragment.updateNumText.setVisibility(View.GONE);
	    } else {
	        this.fragment.updateNumText.setVisibility(View.VISIBLE);
	    }
	}
}
