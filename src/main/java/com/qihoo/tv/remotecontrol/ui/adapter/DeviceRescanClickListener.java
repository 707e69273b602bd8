/*
 * Handles a tap on the failure text of a failed or disconnected row, and records the same
 * statistic as the connect button. It compares the SSID from getWifiSsid with the current SSID. If
 * they differ, it shows a toast and has MainActivity rescan through onWifiEnabled. If they match,
 * it retries the tapped device exactly as a connect tap would.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.util.ToastUtil;
import com.qihoo.tvframework.system.WifiInfoUtil;

class DeviceRescanClickListener implements View.OnClickListener {
	final DeviceAdapter adapter;
	private final int position;

	DeviceRescanClickListener(DeviceAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		StatsReporter.reportConnectDevice();
		DeviceInfo deviceinfo = (DeviceInfo) adapter.getItem(position);
		// Rescan when the current network differs from the one the scan ran on
		if (!WifiInfoUtil.getWifiSsid().equals(
				WifiInfoUtil.getCurrentSsid(adapter.context)))
        {
            ToastUtil.showToast(adapter.context, "连接网络已变，帮您重新扫描");
            ((MainActivity) adapter.context).onWifiEnabled();
        } else
        {
            ((MainActivity) adapter.context).onDeviceSelectedInternal(deviceinfo);
        }

	}
}
