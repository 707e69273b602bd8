/*
 * Click handler that reports the same Wi-Fi retry stat as MainRefreshClickListener but then asks
 * MainActivity to open Wi-Fi settings instead.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;

class MainScanClickListener implements View.OnClickListener { // this
																		// code
																		// is
																		// executed
																		// in
																		// UI
																		// thread
	
	final MainActivity owner;

	MainScanClickListener(final MainActivity owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		StatsReporter.reportWifiRetry();
        this.owner.openWifiSettings();
	}
}
