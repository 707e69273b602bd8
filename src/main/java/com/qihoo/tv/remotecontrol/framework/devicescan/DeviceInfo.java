/*
 * Holds one scanned TV or box and picks the name shown for it.
 */
package com.qihoo.tv.remotecontrol.framework.devicescan;

import android.content.Context;

import com.qihoo.tv.remotecontrol.BoxProfile;
import com.qihoo.tv.remotecontrol.BoxProfileRegistry;
import com.qihoo.tvframework.system.PrefsStore;
import com.qihoo.tvframework.system.WifiInfoUtil;

/**
 * A TV or box on the Wi-Fi. model holds the ip until the box's name is known. connectionState is the
 * state the device list draws: -1 failed, 0 idle, 1 connecting, 2 connected, 3 disconnected.
 */
public class DeviceInfo {
	public String ip;
	public String model;
	public String hostName;
	public int connectionState;
	/**
	 * The ui connect tasks write this field: 2 while connecting, 3 once adb has connected, -1 on
	 * failure.
	 */
	public int state;

	public DeviceInfo() {
	}

	/**
	 * The name saved under "ip@ssid" for this Wi-Fi, else the profile name of the model, else the
	 * model itself.
	 */
	public String resolveDisplayName(Context context) {
		String name = PrefsStore.get(context, ip + "@" + WifiInfoUtil.getCurrentSsid(context), null);
		if (name != null) {
			return name;
		}
		// Reached only when nothing is saved for this ip on this Wi-Fi; a model that is still the
		// ip ends up shown as the ip unless a profile matches it.
		BoxProfile profile = BoxProfileRegistry.findProfile(model.toLowerCase());
		if (profile != null) {
			return profile.displayName;
		}
		return model;
	}
}
