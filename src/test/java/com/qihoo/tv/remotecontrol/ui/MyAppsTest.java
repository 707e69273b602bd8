/*
 * Checks the my-apps tab against the box's own report: the state text from StandIns.box gives the
 * expected app count from lines starting with "installed " and the badge number from lines ending
 * with " updatable". After the tab's radio button is clicked, the test waits for one grid child
 * per installed app with every icon drawn, compares the count text and badge, then taps the first
 * app and expects a toast naming it and a switch to the controller tab. A second test calls
 * MyAppAdapter.onAppsLoaded from another thread and shows the list changes only when the main
 * looper runs.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.ui.adapter.MyAppAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the my-apps tab lists the box's apps with their icons and the update badge; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class MyAppsTest {
	@Test
	public void myAppsListsTheBoxAppsAndOpensOne() throws Exception {
		// AppDetailTest.connectedMain supplies the activity; the box queried below is
		// StandIns.BOX.
		MainActivity main = AppDetailTest.connectedMain();
		int updatable = 0;
		List<String> installed = new ArrayList<>();
		for (String line : StandIns.box(StandIns.BOX, "state").split("\n")) {
			// The word after "installed " is kept as the package; a single line can count toward
			// both totals if it also ends with " updatable".
			if (line.startsWith("installed ")) installed.add(line.split(" ")[1]);
			if (line.endsWith(" updatable")) updatable++;
		}
		main.findViewById(R.id.radio_button3).performClick();
		ViewGroup grid = (ViewGroup) main.findViewById(R.id.gridview);
		// The wait needs the exact child count and a drawable in every icon, since images can be
		// set after the rows appear.
		assertTrue(StandIns.until(() -> grid.getChildCount() == installed.size() && icons(grid), 15000));

		assertEquals(String.valueOf(installed.size()), ((TextView) main.findViewById(R.id.textview_count)).getText().toString());
		assertEquals(String.valueOf(updatable), main.getUpdateNumView().getText().toString());
		// The badge must be hidden when no app can be updated, and visible otherwise.
		assertEquals(updatable > 0 ? View.VISIBLE : View.GONE, main.getUpdateNumView().getVisibility());

		TextView title = (TextView) grid.getChildAt(0).findViewById(R.id.item_textview_title);
		grid.getChildAt(0).findViewById(R.id.layout_container).performClick();
		// The expected toast is the tapped row's title followed by a fixed suffix; the wait covers
		// the round trip to the box.
		assertTrue(StandIns.until(() -> (title.getText() + "已在电视上打开").equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Opening an app must also move the tabs to the controller.
		assertEquals("tab_controller", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	/** An app list that arrives on the box's thread reaches the grid's adapter only on the UI thread. */
	@Test
	public void appListChangesOnTheUiThread() throws Exception {
		MyAppAdapter adapter = new MyAppAdapter(Robolectric.buildActivity(Activity.class).get());
		RemoteApp apps = new RemoteApp();
		apps.data = new ArrayList<>(Arrays.asList(new RemoteAppInfo()));
		Thread box = new Thread(() -> adapter.onAppsLoaded(apps));
		box.start();
		box.join();
		// join returns after onAppsLoaded has finished on the other thread, yet the count is still
		// 0: the change was posted to the main looper, not applied.
		assertEquals(0, adapter.getCount());
		ShadowLooper.idleMainLooper();
		// Idling the main looper runs the posted change, so the single app shows up.
		assertEquals(1, adapter.getCount());
	}

	/**
	 * False while any child's image has no drawable, so the wait ends only after all icons are
	 * set.
	 */
	private static boolean icons(ViewGroup grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.item_img)).getDrawable() == null) return false;
		}
		return true;
	}
}
