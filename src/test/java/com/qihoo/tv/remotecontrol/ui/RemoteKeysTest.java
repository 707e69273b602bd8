/*
 * Connects MainActivity to StandIns.BOX by saving it as the last device before launch, then opens
 * the controller tab, clicks five key buttons and taps five points on the InputMidView pad. The
 * box's state text carries a "keys" line listing received codes; it is read before and after, and
 * the new codes must be appended in the order sent. The pad is drawn onto a bitmap canvas before
 * it is touched.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: with the box connected, the controller tab's keys and d-pad reach the box's key port 12335. */
@RunWith(RobolectricTestRunner.class)
public class RemoteKeysTest {
	@Test
	public void eachKeyReachesTheBox() throws Exception {
		StandIns.start();
		Context app = RuntimeEnvironment.getApplication();
		StandIns.wifi(app);
		StandIns.newProcess();
		DeviceInfo last = new DeviceInfo();
		last.ip = StandIns.BOX;
		last.model = StandIns.BOX;
		// MainActivity is built after this save, so the device it reaches is this one; the wait
		// needs both the operator singleton and a current device.
		RemoteController.getInstance(app).saveLastDevice(app, last);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(StandIns.until(() -> RemoteDeviceOperator.getInstance() != null
				&& main.remoteController.getCurrentDevice() != null, 30000));
		// Codes the box already holds are kept so the expected list is built on top of them.
		String before = keys();

		main.findViewById(R.id.radio_button4).performClick();
		View pad = main.tabManager.getCurrentTab().fragment.getView();
		for (int id : new int[] {R.id.home, R.id.back, R.id.menu, R.id.volumeUp, R.id.volumeDown}) {
			pad.findViewById(id).performClick();
		}
		View dpad = pad.findViewById(R.id.inputMidView);
		StandIns.until(() -> dpad.getWidth() > 0, 5000);
		// The width is used for both sides, so the pad is treated as square.
		float w = dpad.getWidth();
		dpad.draw(new Canvas(Bitmap.createBitmap((int) w, (int) w, Bitmap.Config.ARGB_8888))); // the pad is on screen
		// Points at a tenth and nine tenths of the width: with w = 400 they are (200,40) up,
		// (200,360) down, (40,200) left, (360,200) right and (200,200) centre.
		float[][] touches = {{w / 2, w / 10}, {w / 2, w * 9 / 10}, {w / 10, w / 2}, {w * 9 / 10, w / 2}, {w / 2, w / 2}};
		for (float[] t : touches) {
			long now = SystemClock.uptimeMillis();
			dpad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, t[0], t[1], 0));
			dpad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, t[0], t[1], 0));
		}
		// The comma is added only when earlier codes exist; the codes are Android KeyEvent values:
		// home 3, back 4, menu 82, volume up 24 and down 25, then d-pad up 19, down 20, left 21,
		// right 22 and centre 23.
		String sent = (before.isEmpty() ? "" : before + ",") + "3,4,82,24,25,19,20,21,22,23";
		// The wait's result is ignored so the assertEquals below reports both strings on failure.
		StandIns.until(() -> keys().equals(sent), 10000);
		assertEquals(sent, keys());
		main.disconnect();
	}

	/** The key codes the box has received, comma-separated. */
	private static String keys() {
		try {
			String state = StandIns.box(StandIns.BOX, "state");
			// Everything after the six-character "\nkeys " marker is returned, so the keys line is
			// expected to be the last one in the state text.
			return state.substring(state.indexOf("\nkeys ") + 6).trim();
		} catch (Exception e) {
			// Any read failure yields "?", which never equals the expected list, so the wait keeps
			// polling.
			return "?";
		}
	}
}
