/*
 * Handles a tap on a row of the device list. It reports the connect stat, takes the DeviceInfo at
 * that position from the activity's adapter, drops any current connection, and then hands the
 * device to the activity to connect.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

/**
 * 设备列表ListView
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	DeviceItemClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	    StatsReporter.reportConnectDevice();
		DeviceInfo info = (DeviceInfo) activity.deviceAdapter.getItem(position);
		activity.disconnect();
		activity.onDeviceSelectedInternal(info);
	}

}
