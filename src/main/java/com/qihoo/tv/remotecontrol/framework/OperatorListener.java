/*
 * Declares callbacks for each step of reaching a device: finding or losing it, opening and
 * connecting its adb port, installing, and starting the service.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

/**
 * Events of the steps of connecting to a device.
 */
public interface OperatorListener {
	public void onConnectStarted();
	public void onDeviceFound(DeviceInfo device);
	public void onInstallFailed(String installResult);
	public void onAdbPortOpen();
	public void onDeviceLost(DeviceInfo lostdevice);
	public void onAdbConnectFailed();
	public void onAdbConnected();
	public void onServiceStartFailed();
	public void onInstallStarted();
}
