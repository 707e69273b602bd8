/*
 * Click handler bound to one device row that forwards its DeviceInfo to
 * MainActivity.onDeviceSelected, checking the activity's deviceAdapter first.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

class DeviceClickListener implements View.OnClickListener { // this
																		// code
																		// is
																		// executed
																		// in
																		// UI
																		// thread
	
	final MainActivity activity;

	private final DeviceInfo device;

	DeviceClickListener(final MainActivity activity, final DeviceInfo device) {
	    this.activity = activity;
        this.device = device;
	}

	@Override
	public void onClick(final View v) {
	    // Clicks are dropped while the adapter reports zero rows, so nothing is selected on an
	    // empty list.
	    if (this.activity.deviceAdapter.getCount() > 0) {
	        this.activity.onDeviceSelected(this.device);
	    }
	}
}
