/*
 * Recomputes a shared static network status from ConnectivityManager on every broadcast; readers
 * use networkStatus directly, and the value holds until the next broadcast.
 */
package com.qihoo.tvframework.qlog.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps networkStatus current on connectivity changes: 2 mobile connected, 1 other network
 * connected, 0 no network. A network that is still connecting counts as up.
 */
public class NetStatusReceiver extends BroadcastReceiver {
	public static int networkStatus = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo active = cm.getActiveNetworkInfo();
		boolean mobileUp = mobile != null && mobile.isConnectedOrConnecting();
		// With no active network the per-type infos decide, mobile first: for example, mobile null
		// and Wi-Fi connecting gives 1.
		if (active == null) {
			networkStatus = mobileUp ? 2 : (wifi != null && wifi.isConnectedOrConnecting()) ? 1 : 0;
		} else if (!active.isConnectedOrConnecting()) {
			networkStatus = 0;
		} else {
			// A mobile network that is up gives 2 here, whatever type the active network is.
			networkStatus = mobileUp ? 2 : 1;
		}
	}
}
