package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

/**
 * Scan events: the sweep finished, a device found, a device named.
 */
public interface ScanListener {
	public void onScanFinished();
	public void onDeviceFound(DeviceInfo device);
	public void onDeviceNamed(DeviceInfo device);
}
