/*
 * Port probes and the per-Wi-Fi cache of device names, used by the scanner and the connect code.
 */
package com.qihoo.tv.remotecontrol.framework.devicescan;

import android.content.Context;

import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tvframework.system.PrefsStore;
import com.qihoo.tvframework.system.WifiInfoUtil;

public class ScanUtils {

	/**
	 * Port 12333 answers while the TV service runs.
	 */
	public static boolean isServiceRunning(String ip) {
		return RemoteDeviceOperator.isDeviceReachable(ip, 12333);
	}

	public static boolean isAdbPortOpen(String ip) {
		return RemoteDeviceOperator.isDeviceReachable(ip, 5555);
	}

	/**
	 * Wraps the ip in a bare DeviceInfo, with no model or host name, for
	 * RemoteController.adbConnect.
	 */
	public static boolean adbConnect(String ip) {
		DeviceInfo d = new DeviceInfo();
		d.ip = ip;
		return RemoteController.adbConnect(d);
	}

	/**
	 * 缓存设备信息: keeps the model under "ip@ssid", so the next scan on this Wi-Fi names the device.
	 */
	public static void saveDevice(Context context, DeviceInfo device) {
		PrefsStore.putString(context, "RDevice_cache", device.ip + "@" + WifiInfoUtil.getCurrentSsid(context), device.model);
	}

	static String getSavedModel(Context context, String ip) {
		// Without a cached entry the ip itself is returned, which is why a new device shows its
		// address as its model.
		return PrefsStore.getString(context, "RDevice_cache", ip + "@" + WifiInfoUtil.getCurrentSsid(context), ip);
	}
}
