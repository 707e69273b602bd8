/*
 * Checks connection handling in MainActivity against boxes launched from stubs/TvBox.java. A
 * clicked box connects and is named; an old box gets the upgrade tip; a replaced connection shows
 * a dialog; a failed connect followed by Wi-Fi turning off shows the Wi-Fi dialog. setUp runs
 * before every test. box launches a box only when its port 5555 is closed, so a box launched
 * earlier at that address is reused. autoConnect saves the last device and waits for the rename
 * that marks a finished connect.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tvframework.system.PrefsStore;
import com.qihoo.tvframework.system.WifiInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: a listed box is connected by a click and named from its 1001 reply through
 * BoxProfileRegistry; then the version check and the taken-over dialog, reached by auto-connect.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	/**
	 * One application object serves setUp, the saved device, the broadcast and the toast lookup.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		StandIns.newProcess();
		StandIns.wifi(app);
	}

	@Test
	public void clickedBoxConnectsAndShowsItsModelName() {
		// A box at ".21" that reports model LeTVX60, versioncode 10 and its service up.
		String tv = box("LeTVX60", "10", ".21");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = (TextView) main.findViewById(R.id.textview_title);
		// The title switches to the found-devices count once the scan has finished.
		assertTrue(StandIns.until(() -> title.getText().toString().matches("发现\\d+台设备"), 15000));
		// Each pair holds a box address and the name that title and prefs must show for it.
		for (String[] box : new String[][] {{StandIns.BOX, "小米盒子3代"}, {tv, "乐视电视"}}) {
			for (int i = 0; i < main.deviceAdapter.getCount(); i++) {
				if (((DeviceInfo) main.deviceAdapter.getItem(i)).ip.equals(box[0])) {
					// Clicks every row with that address; each box is connected in turn, the
					// second replacing the first.
					main.deviceList.performItemClick(null, i, i);
				}
			}
			// onConnected keeps the name its 1001 reply maps to under "ip@ssid"; the title shows it.
			String key = box[0] + "@" + WifiInfoUtil.getCurrentSsid(main);
			assertTrue(StandIns.until(() -> box[1].equals(PrefsStore.get(main, key, null))
					&& box[1].equals(title.getText().toString()), 15000));
			// State 2 means the current device is connected.
			assertEquals(2, main.remoteController.getCurrentDevice().connectionState);
		}
		// Neither box reports an old version, so the upgrade toast must never have appeared.
		assertFalse(toastShown("你电视上的为旧版，正在给电视安装升级包"));
	}

	@Test
	public void oldBoxGetsTheUpgradeTip() {
		// Versioncode "5" is old enough to start the upgrade.
		MainActivity main = autoConnect(box("MiBOX3", "5", ".22"));
		assertTrue(StandIns.until(() -> toastShown("你电视上的为旧版，正在给电视安装升级包"), 15000));
		// The upgrade goes on in the background and ends by connecting again: let it end here,
		// not in the next test.
		assertTrue(StandIns.until(() -> !main.upgrading && main.connection != null, 15000));
	}

	@Test
	public void replacedConnectionShowsTakenOverDialog() throws Exception {
		MainActivity main = autoConnect(StandIns.BOX);
		// The box is told to replace this phone's connection, which should bring up the taken-over
		// dialog.
		StandIns.box(StandIns.BOX, "replace");
		assertTrue(StandIns.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
		assertEquals("电视/盒子被别人抢走了...",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		// The title then shows the box's mapped name with the disconnected suffix.
		assertEquals("小米盒子3代已断开", ((TextView) main.findViewById(R.id.textview_title)).getText().toString());
	}

	@Test
	public void failedConnectThenWifiOffShowsTheWifiDialog() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = (TextView) main.findViewById(R.id.textview_title);
		assertTrue(StandIns.until(() -> title.getText().toString().matches("发现\\d+台设备"), 15000));
		DeviceInfo none = new DeviceInfo();
		// Nothing is launched at ".250", so this connect fails.
		none.ip = StandIns.NET + ".250";
		none.model = "none";
		// Selects the device directly rather than through the list, since it is not listed.
		main.onDeviceSelectedInternal(none);
		assertTrue(StandIns.until(() -> title.getText().toString().endsWith("连接失败"), 15000));
		// A Wi-Fi-disabled broadcast after the failed connect must open the dialog asking for
		// Wi-Fi.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		assertTrue(StandIns.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals("手机WiFi还未连接",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
	}

	private static String box(String model, String versionCode, String host) {
		String ip = StandIns.NET + host;
		// An open 5555 means a box already runs at this address.
		if (!StandIns.open(ip, 5555)) {
			StandIns.launch("stubs/TvBox.java", model, versionCode, "up", ip);
		}
		// Waits for port 12334 whether the box is new or reused, so callers can connect at once.
		StandIns.awaitOpen(ip, 12334);
		return ip;
	}

	/** The last box, saved on this Wi-Fi, is connected by MainActivity on its own. */
	private MainActivity autoConnect(String ip) {
		DeviceInfo last = new DeviceInfo();
		last.ip = ip;
		// Setting model to the address lets the wait below notice when the 1001 reply renames the
		// device.
		last.model = ip;
		RemoteController.getInstance(app).saveLastDevice(app, last);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onConnected renames the device after the model its 1001 reply names.
		assertTrue(StandIns.until(() -> main.remoteController.getCurrentDevice() != null
				&& !ip.equals(main.remoteController.getCurrentDevice().model), 15000));
		return main;
	}

	private boolean toastShown(String text) {
		for (Toast toast : shadowOf(app).getShownToasts()) {
			// These toasts use a custom view, so their text is read from its toast_content view.
			if (text.equals(((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString())) {
				return true;
			}
		}
		return false;
	}
}
