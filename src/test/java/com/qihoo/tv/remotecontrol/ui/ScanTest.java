/*
 * Runs MainActivity's device scan under four network setups. On StandIns' own network the title
 * must report found devices and the adapter must list StandIns.BOX; with the phone's address moved
 * to another /24 the no-device screen must appear; with Wi-Fi off the title asks the user to
 * connect. Another test checks that DialogHelper.showWifiDialog returns one dialog per activity,
 * built on that activity, and that the Wi-Fi receiver handles a connectivity broadcast when no
 * mobile network exists. Every setUp starts StandIns and sets up Wi-Fi before any activity is
 * built.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.util.DialogHelper;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 2: MainActivity sweeps the phone's Wi-Fi /24 and lists the boxes; the no-box and no-Wi-Fi screens. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		StandIns.newProcess();
		StandIns.wifi(app);
	}

	@Test
	public void scanListsTheBox() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = (TextView) main.findViewById(R.id.textview_title);
		// The pattern accepts any number of devices; whether the box is among them is checked
		// below.
		assertTrue(StandIns.until(() -> title.getText().toString().matches("发现\\d+台设备"), 15000));
		boolean listed = false;
		for (Object d : main.deviceAdapter.getItems()) {
			// An OR over every item, so item order and other devices do not matter.
			listed |= StandIns.BOX.equals(((DeviceInfo) d).ip);
		}
		assertTrue(listed);
	}

	@Test
	public void wifiWithNoBoxShowsNoDeviceScreen() throws Exception {
		String[] net = StandIns.NET.split("\\.");
		WifiInfo empty = ShadowWifiInfo.newInstance();
		shadowOf(empty).setInetAddress(InetAddress.getByName(net[0] + "." + net[1] + "." + (Integer.parseInt(net[2]) + 100) + ".1"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(empty);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = (TextView) main.findViewById(R.id.textview_title);
		// The wait ends once the no-device screen's button_adb view exists; the title is read only
		// after that.
		assertTrue(StandIns.until(() -> main.findViewById(R.id.button_adb) != null, 15000));
		assertEquals("未发现电视/盒子", title.getText().toString());
	}

	/** A phone with no mobile network takes connectivity broadcasts; each activity gets its own Wi-Fi dialog. */
	@Test
	public void wifiOnlyPhoneAndItsWifiDialog() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// Two calls on one activity must return the same dialog object.
		assertSame(DialogHelper.showWifiDialog(first.get()), DialogHelper.showWifiDialog(first.get()));
		// The first activity is destroyed so the next showWifiDialog call has only the new
		// activity to serve.
		first.pause().stop().destroy();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog's context is a wrapper, so its base context is what must be the new activity.
		assertSame(main, ((ContextWrapper) DialogHelper.showWifiDialog(main).getContext()).getBaseContext());
		// A null mobile network info makes the phone Wi-Fi only; onReceive is called directly and
		// must not throw.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		main.wifiReceiver.onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void noWifiShowsWifiScreen() {
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A condition that is never true turns until into a plain 200 ms wait, giving queued UI
		// work time to run.
		StandIns.until(() -> false, 200);
		assertEquals("请将手机连上WiFi", ((TextView) main.findViewById(R.id.textview_title)).getText().toString());
	}
}
