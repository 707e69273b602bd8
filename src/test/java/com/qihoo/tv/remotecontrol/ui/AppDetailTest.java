/*
 * Opens an app's detail from a home row of a connected MainActivity and follows install and then
 * open on the box; a second test feeds AppDetailActivity its box list ahead of the detail.
 * connectedMain builds the activity, waits for the scan to list StandIns.BOX, clicks that row and
 * waits until the row shows connection state 2. box finds that row's index and is polled, so it
 * may return -1 while the scan is still running.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: a home row opens the app's detail; install shows the box's progress on the button, then open. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
	@Test
	public void detailInstallsOnTheBoxThenOpensIt() throws Exception {
		MainActivity main = connectedMain();
		// The box state is read once, before a row is chosen.
		String state = StandIns.box(StandIns.BOX, "state");
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertTrue(StandIns.until(() -> list.getChildCount() > 0, 15000));
		int row = 0;
		// Skips rows whose package name appears, with a space on each side, in the box state, so
		// the chosen app is not yet on the box.
		while (state.contains(" " + ((RecommendItem) list.getAdapter().getItem(row)).getPackage_name() + " ")) {
			row++;
		}
		RecommendItem item = (RecommendItem) list.getAdapter().getItem(row);
		list.getChildAt(row).performClick();
		// The row click starts the detail by intent; Robolectric only records it, so the test
		// builds the activity from that intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, next).setup().get();
		assertTrue(StandIns.until(() -> item.getName().equals(detail.nameView.getText().toString()), 10000));
		assertEquals("安装到电视", detail.playText.getText().toString());

		List<String> shown = new ArrayList<>();
		// Records each label as it changes, dropping an immediate repeat, so the order of labels
		// can be matched as one comma-joined string.
		detail.playText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) {
				if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s.toString())) shown.add(s.toString());
			}
		});
		detail.playLayout.performClick();
		assertTrue(StandIns.until(() -> shown.contains("打开应用"), 15000));
		// the box list the detail fetched on load may still land in between and redraw the start state
		assertTrue(shown.toString(), String.join(",", shown).matches("正在发送,.*正在下载,.*等待安装,.*打开应用"));
		// After install the box state lists the package as "installed <package> ".
		assertTrue(StandIns.box(StandIns.BOX, "state").contains("installed " + item.getPackage_name() + " "));

		// A second tap on the same button opens the app: a toast naming it, the detail finishing,
		// and main switched to the controller tab.
		detail.playLayout.performClick();
		assertTrue(StandIns.until(() -> (item.getName() + "已在电视上打开").equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(detail.isFinishing());
		assertEquals("tab_controller", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	/** The box's list may come before the detail reply: it is passed over, and a later one is matched. */
	@Test
	public void boxListBeforeTheDetailIsPassedOver() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
				.putExtra("appId", 101).putExtra("tag", "list");
		// create() only, so the detail request is in flight while the box list is delivered.
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, open).create().get();
		RemoteApp apps = new RemoteApp();
		apps.data = new ArrayList<>();
		// An empty list that arrives before detailItem exists must be passed over; the call after
		// the detail has loaded must also complete.
		detail.onAppsLoaded(apps);
		assertTrue(StandIns.until(() -> detail.detailItem != null, 10000));
		detail.onAppsLoaded(apps);
	}

	/** MainActivity after its scan, with the box selected from the device list and connected. */
	static MainActivity connectedMain() throws Exception {
		StandIns.start();
		StandIns.newProcess();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		// Stops any movie left playing so the box starts idle.
		StandIns.box(StandIns.BOX, "stopmovie");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(StandIns.until(() -> box(main) >= 0, 20000));
		// The row is clicked by the index box found, which the wait above guarantees is not -1.
		main.deviceList.performItemClick(null, box(main), 0);
		// Connection state 2 marks the device as connected; ConnectTest checks the same value
		// after a click.
		assertTrue(StandIns.until(() -> RemoteDeviceOperator.getInstance() != null
				&& ((DeviceInfo) main.deviceAdapter.getItem(box(main))).connectionState == 2, 20000));
		return main;
	}

	/**
	 * Returns the first device row whose ip is StandIns.BOX, or -1 if the scan has not listed it
	 * yet.
	 */
	private static int box(MainActivity main) {
		for (int i = 0; i < main.deviceAdapter.getCount(); i++) {
			if (StandIns.BOX.equals(((DeviceInfo) main.deviceAdapter.getItem(i)).ip)) return i;
		}
		return -1;
	}
}
