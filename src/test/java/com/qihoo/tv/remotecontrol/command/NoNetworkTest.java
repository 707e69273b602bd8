/*
 * Moves connectivity from none to Wi-Fi through the shadow ConnectivityManager and a
 * CONNECTIVITY_ACTION broadcast. It checks NetStatusReceiver's status at each step, and checks
 * that a request sent while offline ends in the error callback.
 */
package com.qihoo.tv.remotecontrol.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.request.RequestFactory;
import com.qihoo.tv.remotecontrol.task.HttpTasks;
import com.qihoo.tvframework.system.DeviceInfo;
import com.qihoo.tvframework.qlog.system.NetStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/** NetStatusReceiver follows connectivity broadcasts; a request sent with no network fails as "no network". */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {
	@Test
	public void requestWithNoNetworkEndsInNoNetworkError() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With the active, mobile and Wi-Fi entries all null, the receiver takes its no-active
		// branch, both types are down, and the status becomes 0.
		cm.setActiveNetworkInfo(null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Runs the main looper for about 50 ms so the broadcast reaches the receiver before the
		// status is read.
		StandIns.until(() -> false, 50);
		assertEquals(0, NetStatusReceiver.networkStatus);

		// A one-element array lets the callback, an inner class, record its result.
		String[] error = new String[1];
		HttpTasks.submitRequest(RequestFactory.getInstance().buildHotWords(), new HttpRecvCallback() {
			public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
			}

			// onHttpRecvOK would record "ok", so a request that went out anyway fails on the
			// message assertion instead of hanging.
			public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object response) {
				error[0] = "ok";
			}

			public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode code, String message) {
				error[0] = code + " " + message;
			}
		});
		assertTrue(StandIns.until(() -> error[0] != null, 10000));
		assertEquals("ERROR_NO_CONNECT 网络未连接，请检查网络设置", error[0]);

		StandIns.wifi(app);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StandIns.until(() -> false, 50);
		// Now the active network is a connected Wi-Fi and mobile is null, so the receiver sets 1.
		assertNotEquals(0, NetStatusReceiver.networkStatus);
		// still no mobile network info, as on a Wi-Fi-only phone: requests carry nettype WIFI
		assertEquals("WIFI", DeviceInfo.getNetworkType());
	}
}
