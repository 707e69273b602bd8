/*
 * Reports device and app facts such as device ID, MAC address, OS release, app version, screen
 * size, build fields and network type, and caches several of them in static fields on first
 * request. The ID and MAC are read from ConfigPrefs first; only when absent there are they taken
 * from system services and written back, so a value chosen once is reused across launches. Version
 * code and name are filled together by one PackageManager lookup. Every lookup goes through the
 * application singleton.
 */
package com.qihoo.tvframework.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.qihoo.tv.remotecontrol.config.ConfigPrefs;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.HashUtil;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.Random;

public class DeviceInfo {
	private static String deviceId = null;
	private static String sdkVersion = null;
	private static String packageName = null;
	/**
	 * 0 here, and -1 for the screen sizes, mean not loaded yet; a real value equal to the sentinel
	 * is looked up again on every call.
	 */
	private static int versionCode = 0;
	private static String macAddress = null;
	private static String versionName = null;
	private static int screenWidth = -1;
	private static int screenHeight = -1;

	public static synchronized String getDeviceId() {
		if (deviceId == null) {
			// The saved value wins, so the ID stays the same across launches even if the telephony
			// ID changes.
			String tmpId = ConfigPrefs.getImei();
			if (tmpId == null || tmpId.equals("")) {
				TelephonyManager tm = (TelephonyManager) Application.getInstance()
						.getApplicationContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				tmpId = tm.getDeviceId();
				if (tmpId == null || tmpId.equals("")) {
					// Fallback ID is the current millis with a random 0–999999 appended, e.g.
					// millis 1234 and random 56 give "123456".
					Random random = new Random();
					tmpId = "" + System.currentTimeMillis()
							+ random.nextInt(1000000);
				}
				deviceId = tmpId;
				// Persisted so the telephony or generated ID is reused after a restart.
				ConfigPrefs.setImei(deviceId);
			} else {
				deviceId = tmpId;
			}
		}

		if (deviceId == null || deviceId.equals("")) {
			Random random = new Random();
			deviceId = "" + System.currentTimeMillis()
					+ random.nextInt(1000000);
			ConfigPrefs.setImei(deviceId);
		}
		return deviceId;
	}
	
	public static synchronized String getMacAddress() {
		if (macAddress == null) {
			String tmpId = ConfigPrefs.getMac();
			if (tmpId == null || tmpId.equals("")) {
				WifiManager wm = (WifiManager) Application.getInstance()
						.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				tmpId = wm.getConnectionInfo().getMacAddress();
				if (tmpId == null || tmpId.equals("")) {
					// The placeholder is stored like a real address, so later launches get it from
					// prefs without asking WifiManager again.
					tmpId = "mac unknown";
				}
				macAddress = tmpId;
				ConfigPrefs.setMac(macAddress);
			} else {
				macAddress = tmpId;
			}
		}
		return macAddress;
	}

	public static String getSdkVersion() {
		if (sdkVersion == null) {
			sdkVersion = android.os.Build.VERSION.RELEASE;
		}
		return sdkVersion;
	}

	public static int getVersionCode() {
		// Retries the lookup on each call while the code is still 0, e.g. after a failed package
		// lookup.
		if (versionCode == 0) {
			loadPackageInfo();
		}
		return versionCode;
	}

	public static String getVersionName() {
		if (versionName == null) {
			loadPackageInfo();
		}
		return versionName;
	}

	/**
	 * Fills packageName, versionCode and versionName together; if the package is not found, the
	 * version fields keep their previous values.
	 */
	public static void loadPackageInfo() {
		packageName = Application.getInstance().getPackageName();
		try {
			PackageInfo pi = Application.getInstance().getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public static int getScreenWidth() {
		// Read once; later calls return the first measured width even if the display changes.
		if (screenWidth == -1) {
			screenWidth = ((WindowManager) Application.getInstance()
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getWidth();
		}
		return screenWidth;
	}

	public static int getScreenHeight() {
		if (screenHeight == -1) {
			screenHeight = ((WindowManager) Application.getInstance()
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getHeight();
		}
		return screenHeight;
	}

	public static String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getDeviceHash() {
		// Forces both cached lookups, so calling this may create and persist an ID or MAC.
		return HashUtil.hash(getMacAddress() + getDeviceId());
	}
	
	public static String getNetworkType() {
		// An empty string means no active network, an unavailable one, or one that is neither a
		// connected mobile nor a connected Wi-Fi network.
		String netType = "";
		ConnectivityManager cm = (ConnectivityManager) Application.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return netType;
		} else if (info.isAvailable()) {
			QLogUtil.logTrace("通知", "当前的网络连接可用");
			// Mobile is checked first, so with both mobile and WIFI connected this reports
			// "3G/GPRS".
			// A device without a mobile (or Wi-Fi) radio has no NetworkInfo of that type.
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State state = mobile == null ? null : mobile.getState();
			if (NetworkInfo.State.CONNECTED == state) {
				QLogUtil.logTrace("通知", "GPRS网络已连接");
				netType = "3G/GPRS";
			} else {
				NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				state = wifi == null ? null : wifi.getState();
				if (NetworkInfo.State.CONNECTED == state) {
					QLogUtil.logTrace("通知", "WIFI网络已连接");
					netType = "WIFI";
				}
			}
		} else {
			QLogUtil.logTrace("通知", "当前的网络连接不可用");
			return netType;
		}
		return netType;
	}
}
