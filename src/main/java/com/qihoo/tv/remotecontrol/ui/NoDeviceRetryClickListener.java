/*
 * Each click reports a WiFi-retry stat through StatsReporter and then runs onWifiEnabled on the
 * owning MainActivity.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;

class NoDeviceRetryClickListener implements View.OnClickListener { // this code
                                                                   // is executed
                                                                   // in UI thread

    final MainActivity owner;

    NoDeviceRetryClickListener(final MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
		// Shares the MainActivity owner with MainLessonClickListener and otherwise behaves like
		// MainRefreshClickListener.
		StatsReporter.reportWifiRetry();
        // The stat is sent before this call, so it is counted even if onWifiEnabled throws.
        this.owner.onWifiEnabled();
	}

}
