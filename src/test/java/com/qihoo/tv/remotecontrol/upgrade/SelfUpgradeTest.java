/*
 * Follows the self-update path: MainActivity's start leads to UpdateService, whose run opens
 * UpdateActivity with a dialog built from the selfupdate block of stubs/catalog.json; confirming
 * starts the download, which must end in an ACTION_VIEW package-archive intent on a non-empty file
 * and notification 1. Robolectric only records started services, so awaitService takes their
 * intents from that record and the test builds and starts each service itself. A second test sets
 * the installed versionName to the offered one and checks no service is started once the checker
 * has its info.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.ui.UpdateActivity;
import com.qihoo.tvframework.system.DeviceInfo;

import java.io.File;
import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 14: time check, selfupdate offer, update dialog, download with notification, install intent. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpgradeTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		StandIns.wifi(app);
	}

	@Test
	public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
		// External storage is marked mounted before any activity or service is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The system would hand UpdateActivity the binder of the DownloadService it starts.
		ServiceController<DownloadService> download = Robolectric.buildService(DownloadService.class);
		// Binding the DownloadService component returns the binder of the same controller started
		// later, so the activity and the started service use one instance.
		shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				download.get().onBind(null));

		Robolectric.buildActivity(MainActivity.class).setup();
		// UpdateService is built from the intent MainActivity's start recorded, then run with
		// flags 0 and start id 1.
		Robolectric.buildService(UpdateService.class, awaitService(UpdateService.class)).create().startCommand(0, 1);
		Intent shown = shadowApp.getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), shown.getComponent().getClassName());
		Robolectric.buildActivity(UpdateActivity.class, shown).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String offer = ((TextView) dialog.findViewById(R.id.subtitle)).getText().toString();
		// The subtitle must begin with the fixed prefix, the offered version name and four spaces
		// and end with "M"; the size between them is not fixed.
		assertTrue(offer, offer.startsWith("可升级至" + offered("version_name") + "    ") && offer.endsWith("M"));
		assertEquals(offered("description"), ((TextView) dialog.findViewById(R.id.content)).getText().toString());

		// DownloadService is started from its recorded intent with start id 2, on the instance
		// bound above.
		download.withIntent(awaitService(DownloadService.class)).create().startCommand(0, 2);
		// Runs tasks queued on the main looper before the confirm click.
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.confirm).performClick();

		// A one-slot array lets the lambda keep the intent; other started activities are taken off
		// the queue and skipped until an ACTION_VIEW one appears.
		Intent[] install = new Intent[1];
		assertTrue(StandIns.until(() -> {
			Intent next = shadowApp.getNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
				install[0] = next;
			}
			return install[0] != null;
		}, 20000));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The data URI must point to a file that was written to.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(1));
	}

	/** Its own sandbox, so UpgradeChecker first reads the version installed here. */
	@Test
	@Config(instrumentedPackages = "com.qihoo.tv.remotecontrol.upgrade")
	public void upToDateVersionGetsNoDialog() throws Exception {
		// The package manager's own PackageInfo is changed in place, and loadPackageInfo then
		// reads it again so DeviceInfo sees the offered version.
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.versionName = offered("version_name");
		DeviceInfo.loadPackageInfo();
		UpgradeChecker checker = new UpgradeChecker(Robolectric.buildActivity(Activity.class).setup().get());
		// requestServerTime starts the check; once upgradeInfo is set the offer has been read, and
		// an equal version must leave the started-service queue empty.
		checker.requestServerTime();
		assertTrue(StandIns.until(() -> checker.upgradeInfo != null, 20000));
		assertNull(shadowApp.getNextStartedService());
	}

	/** What stubs/catalog.json offers. */
	private static String offered(String field) throws Exception {
		// The path is relative to the working directory, and try-with-resources closes the reader
		// on both success and failure.
		try (FileReader in = new FileReader("stubs/catalog.json")) {
			return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("selfupdate").get(field).getAsString();
		}
	}

	/**
	 * Returns the first recorded service start for the given class, failing with its simple name
	 * if none comes within 20000 ms.
	 */
	private Intent awaitService(Class<?> service) {
		Intent[] found = new Intent[1];
		assertTrue(service.getSimpleName(), StandIns.until(() -> {
			// Draining stops as soon as a match is found; starts for other services taken off the
			// queue before that are dropped.
			for (Intent i; found[0] == null && (i = shadowApp.getNextStartedService()) != null;) {
				if (service.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, 20000));
		return found[0];
	}
}
