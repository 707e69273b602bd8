/*
 * Chooses an HTTP proxy for carrier WAP access points: getProxyHost reads the active network's APN
 * name through getApnName and, when the network is connected, maps known WAP APN names to a fixed
 * host on port 80.
 */
package com.qihoo.tvframework.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

/**
 * 代理设置类
 *
 */
public class ProxyUtil {

	/**
	 * 获取代理主机信息
	 * 
	 * @param context
	 * @return
	 */
	public static HttpHost getProxyHost(Context context) {
		HttpHost httpHost = null;
		String apn = getApnName(context);
		boolean isConnected = isNetworkConnected(context);
		// With no active network, getApnName gives "" and the connected check gives false; an
		// unrecognised APN or a null extra info leaves the result null.
		if (apn != null && isConnected) {
			// The match is case-insensitive, so "CMWAP" matches too.
			if (apn.equalsIgnoreCase("cmwap")) {
				httpHost = new HttpHost("10.0.0.172", 80);
			} else if (apn.equalsIgnoreCase("ctwap")) {
				httpHost = new HttpHost("10.0.0.200", 80);
			} else if (apn.equalsIgnoreCase("uniwap")) {
				httpHost = new HttpHost("10.0.0.172", 80);
			} else if (apn.equalsIgnoreCase("3gwap")) {
				httpHost = new HttpHost("10.0.0.172", 80);
			}
		}
		return httpHost;
	}

	/**
	 * 获取APN接入点名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getApnName(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nwinfo = connectivity.getActiveNetworkInfo();
		if (nwinfo == null) {
			return "";
		}

		// Extra info of the active network, which getProxyHost checks for null.
		return nwinfo.getExtraInfo();
	}

	/**
	 * 判断是否已连接网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isConnected();
		} else {
			return false;
		}
	}
}
