/*
 * Handles a tap on a row's connect button. It records a connect statistic, fetches the device at
 * the captured position through the adapter, and hands it to the MainActivity that the adapter's
 * context must be.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.ui.MainActivity;

class DeviceConnectClickListener implements View.OnClickListener {
	final DeviceAdapter adapter;
	private final int position;

	DeviceConnectClickListener(DeviceAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		StatsReporter.reportConnectDevice();
		DeviceInfo deviceinfo = (DeviceInfo) adapter.getItem(position);
		((MainActivity) adapter.context).onDeviceSelectedInternal(deviceinfo);
	}
}
