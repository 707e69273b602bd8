package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

/**
 * Events covering device scanning and the connection lifecycle.
 */
public interface OperatorListener {
	public void onScanStarted();
	public void onDeviceFound(DeviceInfo device);
	public void onError(String error);
	public void onScanStopped();
	public void onDeviceLost(DeviceInfo lostdevice);
	public void onConnected();
	public void onDisconnected();
	public void onTimeout();
	public void onReset();
}
