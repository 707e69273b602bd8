/*
 * Connects the app to a box of its own and opens the app manager from the My apps tab. It checks
 * the update and uninstall lists against the box's real state, and again against a hand-built list
 * passed to onAppsLoaded.
 */
package com.qihoo.tv.remotecontrol.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteUpdateInfo;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.ui.MyAppFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11 (app manager: uninstall, update all) and the rule its two lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class MgrFragmentTest {
	/** A box of its own, so the apps it removes and updates stay gone from no other test's box. */
	private static final String TV = StandIns.NET + ".6";

	@Test
	public void uninstallAndUpdateAllReachTheBox() throws Exception {
		MgrFragment mgr = openManager();
		// updateAdapter is set once the box's apps arrive; the box starts with 2 updatable and 4
		// removable apps.
		assertTrue(StandIns.until(() -> mgr.updateAdapter != null, 15000));
		assertEquals(2, mgr.updateAdapter.getCount());
		assertEquals(4, mgr.uninstallAdapter.getCount());

		mgr.uninstallTab.performClick();
		// Waits until the four rows are laid out, so getChildAt below finds them.
		StandIns.until(() -> mgr.uninstallListView.getChildCount() == 4, 5000);
		int racer = 0;
		// Finds the row by package name rather than by position; the loop assumes the app is
		// listed.
		while (!((RemoteAppInfo) mgr.uninstallAdapter.getItem(racer)).packageName.equals("org.demo.racer")) {
			racer++;
		}
		mgr.uninstallListView.getChildAt(racer).findViewById(R.id.uninstall_btn).performClick();
		assertTrue(StandIns.until(() -> mgr.uninstallAdapter.getCount() == 3, 10000));
		// The box's state reply no longer lists the package, which shows the uninstall reached the
		// box.
		assertFalse(StandIns.box(TV, "state").contains("org.demo.racer"));

		mgr.allUpdateButton.performClick();
		assertTrue(StandIns.until(() -> mgr.updateAdapter.getCount() == 0, 15000));
		// No app on the box is still marked updatable, and the count badge hides once the count
		// reaches 0.
		assertFalse(StandIns.box(TV, "state").contains("updatable"));
		assertEquals(View.GONE, mgr.updateCountView.getVisibility());
	}

	/** Updatable apps go to the update list (downloading ones offer cancel), removable ones to uninstall. */
	@Test
	public void listsFilterTheBoxApps() throws Exception {
		MgrFragment mgr = openManager();
		assertTrue(StandIns.until(() -> mgr.updateAdapter != null, 15000));
		RemoteApp apps = new RemoteApp();
		apps.data = new ArrayList<RemoteAppInfo>();
		// a is updatable, removable and downloading; b is updatable only; c is neither.
		RemoteAppInfo loading = app("a", true, true), update = app("b", true, false), system = app("c", false, false);
		apps.data.add(loading);
		apps.data.add(update);
		apps.data.add(system);
		apps.downloaddata = new ArrayList<RemoteDownloadInfo>();
		// Only a has a download entry, so only a is flagged isUpdateing.
		apps.downloaddata.add(new RemoteDownloadInfo());
		apps.downloaddata.get(0).pkgname = "a";
		mgr.onAppsLoaded(apps);
		StandIns.until(() -> false, 300);

		// Expected: the update list is a then b in data order, the uninstall list is a alone, the
		// count text is 2, and c is in neither list.
		assertEquals(loading, mgr.updateAdapter.getItem(0));
		assertEquals(update, mgr.updateAdapter.getItem(1));
		assertEquals(2, mgr.updateAdapter.getCount());
		assertEquals(1, mgr.uninstallAdapter.getCount());
		assertEquals(loading, mgr.uninstallAdapter.getItem(0));
		assertTrue(loading.isUpdateing);
		assertFalse(update.isUpdateing);
		assertEquals("2", mgr.updateCountView.getText().toString());

		// an update or uninstall tapped with no box operator counts and flags nothing
		RemoteDeviceOperator.getInstance().release();
		new UpdateButtonListener(mgr.updateAdapter, update).onClick(null);
		assertFalse(update.isUpdateing);
		assertEquals(0, mgr.getLoadingCount());
		mgr.uninstallAdapter.getView(0, null, mgr.uninstallListView).findViewById(R.id.uninstall_btn).performClick();
		assertFalse(loading.isUninstalling);
		// apps that arrive after the user left the manager are dropped
		MainActivity main = (MainActivity) mgr.getActivity();
		main.getSupportFragmentManager().beginTransaction().remove(mgr).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		// Loading apps into a removed fragment must not throw; the test passes if the looper then
		// runs without error.
		mgr.onAppsLoaded(apps);
		StandIns.until(() -> false, 300);
	}

	/**
	 * Every app gets a non-null upinfo with apksize set, whether or not it is updatable.
	 */
	private static RemoteAppInfo app(String pkg, boolean updatable, boolean removable) {
		RemoteAppInfo info = new RemoteAppInfo();
		info.packageName = pkg;
		info.softName = pkg;
		info.isUpdate = updatable;
		info.isUninstall = removable;
		info.upinfo = new RemoteUpdateInfo();
		info.upinfo.apksize = "1048576";
		return info;
	}

	/** Connects to the box as the last device, then opens the manager from My apps' manage entry. */
	private static MgrFragment openManager() throws Exception {
		StandIns.start();
		// Launches this test's box only when its adb port is closed, so both tests share one box
		// process.
		if (!StandIns.open(TV, 5555)) {
			StandIns.launch("stubs/TvBox.java", "MiBOX2", "10", "up", TV);
		}
		StandIns.awaitOpen(TV, 12334);
		StandIns.newProcess();
		// MyAppFragment.instance is static too, and newProcess does not clear it.
		MyAppFragment.instance = null;
		Context app = RuntimeEnvironment.getApplication();
		StandIns.wifi(app);
		DeviceInfo last = new DeviceInfo();
		last.ip = TV;
		last.model = "MiBOX2";
		// Saving this box as the last device lets MainActivity connect to it when built, which the
		// wait below relies on.
		RemoteController.getInstance(app).saveLastDevice(app, last);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(StandIns.until(() -> RemoteDeviceOperator.getInstance() != null
				&& RemoteController.getInstance(app).getCurrentDevice() != null, 30000));
		// radio_button3 opens My apps, whose rlMgr entry puts the manager into
		// main_fragment_container.
		main.findViewById(R.id.radio_button3).performClick();
		StandIns.until(() -> main.findViewById(R.id.rlMgr) != null, 5000);
		main.findViewById(R.id.rlMgr).performClick();
		StandIns.until(() -> false, 300);
		return (MgrFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
	}
}
