/*
 * Drives the app while the catalogue server runs and checks the server's stats log, read over HTTP
 * from its /_stats path, for the expected request lines.
 */
package com.qihoo.tv.remotecontrol.analyse;

import static org.junit.Assert.assertTrue;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.ui.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: stats requests reach the catalogue's stats endpoints; crashes are reported. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
	@Before
	public void setUp() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
	}

	@Test
	public void tabSwitchSendsItsStatsRequest() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clearing after the activity is set up drops the requests sent during startup, so only
		// the tab click can satisfy the check.
		stats("?clear");
		main.findViewById(R.id.radio_movie).performClick();
		assertTrue(StandIns.until(() -> stats("").contains("/shouji/detail?action=enter&tab=movie&"), 20000));
	}

	@Test
	public void crashIsReported() {
		// The nanoTime marker keeps an older crash report in the log, which this test does not
		// clear, from passing it.
		String marker = "crash" + System.nanoTime();
		new Thread(() -> {
			throw new IllegalStateException(marker);
		}).start();
		// (?s) lets .* span lines, while [^\n]* requires the marker on the same line as the
		// error.htm request.
		assertTrue(StandIns.until(() -> stats("").matches("(?s).*/tv_assistant/error\\.htm\\?[^\n]*" + marker + ".*"),
				20000));
	}

	/**
	 * Any failure to read the log throws, which ends the surrounding until with an exception
	 * instead of a false result.
	 */
	private static String stats(String query) {
		try (InputStream in = new URL("http://" + StandIns.PHONE + "/_stats" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
