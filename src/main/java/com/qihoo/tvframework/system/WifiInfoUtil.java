/*
 * Keeps a caller-set Wi-Fi SSID in a static field, and separately reads the live SSID and Wi-Fi
 * enabled state from WifiManager.
 */
package com.qihoo.tvframework.system;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wifi信息获取工具类
 * 
 * 
 */
public class WifiInfoUtil {

	// 当前使用的WiFi的名字
	public static String wifiSsid = null;

	/**
	 * 设置当前使用的WiFi的名字
	 * 
	 * @param ssid
	 */
	public static void setWifiSsid(String ssid) {
		// Only stores the value; nothing here keeps it in step with getCurrentSsid.
		wifiSsid = ssid;
	}

	/**
	 * 获得当前使用的WiFi的名字
	 * 
	 * @return
	 */
	public static String getWifiSsid() {
		return wifiSsid;
	}

	/**
	 * 获取当前使用的WiFi的名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getCurrentSsid(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		// Queried fresh on each call, unlike the stored wifiSsid.
		return info.getSSID();
	}

	/**
	 * 当前使用的WiFi状态是否正常，开启还是关闭
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiEnabled(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wm.isWifiEnabled();
	}
}
