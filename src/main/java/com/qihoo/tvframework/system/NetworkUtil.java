/*
 * Exposes one network check that only delegates to ProxyUtil and adds no logic of its own.
 */
package com.qihoo.tvframework.system;

import android.content.Context;

public class NetworkUtil {
	/**
	 * True when the active network is connected (ProxyUtil.isNetworkConnected).
	 */
	public static boolean isNetworkAvailable(Context context) {
		return ProxyUtil.isNetworkConnected(context);
	}
}
