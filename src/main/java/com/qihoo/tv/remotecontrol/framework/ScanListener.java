package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

/**
 * Scan events for devices appearing and disappearing.
 */
public interface ScanListener {
	public void onScanStarted();
	public void onDeviceFound(DeviceInfo device);
	public void onDeviceLost(DeviceInfo device);
}
