/*
 * Retry click handler that logs the Wi-Fi retry stat and then calls the owning MainActivity's
 * onWifiEnabled.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;

class MainRefreshClickListener implements View.OnClickListener { // this
																			// code
																			// is
																			// executed
																			// in
																			// UI
																			// thread

	final MainActivity owner;

	MainRefreshClickListener(final MainActivity owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// The stat is reported before the activity call, so it is recorded whatever onWifiEnabled
		// then does.
		StatsReporter.reportWifiRetry();
        this.owner.onWifiEnabled();
	}

}
