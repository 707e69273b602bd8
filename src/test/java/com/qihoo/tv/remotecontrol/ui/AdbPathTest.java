/*
 * Launches a box from stubs/TvBox.java at its own address, reporting versioncode 5 with its
 * service down. The test saves that box as the last device, builds MainActivity, and watches the
 * box's state until it reports versioncode 10 with the service up. It then waits for the activity
 * to settle connected to that box.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4: the last box's TV service is down and its TV app is old (versioncode 5). MainActivity's
 * connect starts the service over adb (connect, am start), sees the old version, installs the
 * bundled apk over adb and connects again to the box, which now reports the new version.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbPathTest {
	@Test
	public void downOldBoxIsStartedUpgradedAndConnected() throws Exception {
		// The ".3" host keeps this box apart from StandIns.BOX and from the ".21" and ".22" boxes
		// in ConnectTest.
		String ip = StandIns.NET + ".3";
		StandIns.start();
		StandIns.launch("stubs/TvBox.java", "MiBOX3", "5", "down", ip);
		// Port 5555 is the usual adb port; it must accept connections before the app starts its
		// connect.
		StandIns.awaitOpen(ip, 5555);
		Context app = RuntimeEnvironment.getApplication();
		StandIns.wifi(app);
		StandIns.newProcess();
		DeviceInfo last = new DeviceInfo();
		last.ip = ip;
		last.model = ip;
		RemoteController.getInstance(app).saveLastDevice(app, last);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(StandIns.until(() -> state(ip).contains("versioncode=10 service=up"), 30000));
		// All must hold at once: the upgrade has finished, the version check passed, there is a
		// connection and a current device, and the box counts exactly one phone.
		assertTrue(StandIns.until(() -> !main.upgrading && MainActivity.versionOk && main.connection != null
				&& main.remoteController.getCurrentDevice() != null && state(ip).contains("phones 1"), 30000));
		// Disconnects so that no phone stays attached to this box.
		main.disconnect();
	}

	private static String state(String ip) {
		try {
			return StandIns.box(ip, "state");
		} catch (Exception e) {
			// A failed state request gives "", so the contains checks keep waiting instead of
			// throwing.
			return "";
		}
	}
}
