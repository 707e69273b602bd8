/*
 * Drives the home tab of a freshly built MainActivity after StandIns is started and Wi-Fi is set
 * up, then waits until both the app list and the classify grid have items before asserting on
 * them. It checks the served list's size and first name, the three-page banner whose first page
 * opens AppDetailActivity with appId 101, the four tile labels, the six-item grid and the hidden
 * no-data layout. It then detaches and reattaches the home fragment and waits for a tile's click
 * listener again, so listeners must be set each time the fragment's view is rebuilt.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.model.AppClassifyItem;
import com.qihoo.tv.remotecontrol.model.RecommendItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the home tab shows the served apps (first page), the banner (a click opens its app), four hot tiles and the grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void homeShowsServedAppsBannerTilesAndGrid() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView apps = (ListView) main.findViewById(R.id.listview);
		GridView grid = (GridView) main.findViewById(R.id.classify_gridview);
		// Both adapters fill only after the served data arrives, so counts read before this wait
		// would be zero; the condition needs both, not just one.
		assertTrue(StandIns.until(() -> apps.getAdapter().getCount() > 0 && grid.getAdapter().getCount() > 0, 15000));

		assertEquals(10, apps.getAdapter().getCount());
		assertEquals("星光影视", ((RecommendItem) apps.getAdapter().getItem(0)).getName());
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		assertEquals(3, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();                    // the first banner names app 101
		// Robolectric records the intent started by the banner click instead of launching it, and
		// getNextStartedActivity hands it back, or null if the click started nothing.
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("appId", 0));
		String[] tiles = {"影音", "游戏", "新机必备", "亲子时光"};
		int[] ids = {R.id.first_txt, R.id.second_txt, R.id.three_txt, R.id.four_txt};
		for (int i = 0; i < 4; i++) {
			assertEquals(tiles[i], ((TextView) main.findViewById(ids[i])).getText().toString());
		}
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("游戏", ((AppClassifyItem) grid.getAdapter().getItem(1)).getTitle());
		// GONE means the no-data layout was hidden once data was shown.
		assertEquals(View.GONE, main.findViewById(R.id.nodata_lay).getVisibility());

		// The home view built again (detached, then attached) gets its tiles' listeners anew.
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home");
		// Each commit is followed by executePendingTransactions so the detach has really torn the
		// view down before the attach builds it again.
		main.getSupportFragmentManager().beginTransaction().detach(home).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		main.getSupportFragmentManager().beginTransaction().attach(home).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		// A fresh view has no listeners until the fragment sets them, so this passes only if the
		// rebuild wires the third tile again.
		assertTrue(StandIns.until(() -> main.findViewById(R.id.three).hasOnClickListeners(), 15000));
	}
}
