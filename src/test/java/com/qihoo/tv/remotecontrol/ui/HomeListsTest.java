/*
 * Starts from MainActivity's home page, opens a classify list and a topic list, and pages each
 * from 10 to 12 items by a simulated pull-up. It also checks that a failed load shows an empty
 * view and that tapping it to retry hides it. pageTwice sends the touch events that make the
 * pull-up, and retryHidesEmptyView feeds the error directly to the fragment. The topic list is
 * opened a second time to check that it keeps its page.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.ui.adapter.RecommendAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: a classify cell opens its app list and a hot tile its topic list; pulling up appends page two. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
	@Test
	public void categoryAndTopicListsPageToTheirSecondPage() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.classify_gridview);
		assertTrue(StandIns.until(() -> grid.getAdapter().getCount() > 0, 15000));

		grid.performItemClick(null, 0, 0);                      // 影音: 12 apps of classify 1
		// newInstance(2) must return the fragment the click put on screen, since its adapter is
		// the one being filled.
		HomeClassifyListFragment classify = HomeClassifyListFragment.newInstance(2);
		assertTrue(StandIns.until(() -> classify.adapter != null && classify.adapter.getCount() == 10, 15000));
		pageTwice(classify.refreshListView, classify.adapter, "卡拉客厅");
		retryHidesEmptyView(classify, classify.emptyView);

		main.findViewById(R.id.three).performClick();           // 新机必备: topic z1, 12 apps
		ZhuantiListFragment topic = ZhuantiListFragment.newInstance(3);
		assertTrue(StandIns.until(() -> topic.adapter != null && topic.adapter.getCount() == 10, 15000));
		// The topic list shows main_mode_top and hides the title bar.
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_mode_top).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_title).getVisibility());
		// After switching to the topic, the classify fragment is no longer attached to an
		// activity.
		assertNull(classify.getActivity());
		// A box list reaching the detached fragment must be handled without throwing.
		classify.onAppsLoaded(new RemoteApp());                 // a box list for the page no longer shown
		pageTwice(topic.refreshListView, topic.adapter, "同步课堂");
		retryHidesEmptyView(topic, topic.emptyView);

		main.findViewById(R.id.three).performClick();           // the same topic again keeps its page
		// A 300 ms pause before checking that the same topic fragment is still in the container.
		StandIns.until(() -> false, 300);
		assertSame(topic, main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
	}

	/** A failed load shows the empty view; tapping it to retry hides it again. */
	private static void retryHidesEmptyView(BaseFragment list, View empty) {
		// The error is fed in directly with a timeout code rather than by failing a real request.
		list.onHttpRecvError(HttpTag.REMOTE_HOME_LISTAPP, HttpCode.ERROR_NET_TIMEOUT, "");
		assertEquals(View.VISIBLE, empty.getVisibility());
		empty.performClick();
		assertEquals(View.GONE, empty.getVisibility());
		// A 300 ms pause so the retry can start before the next step.
		StandIns.until(() -> false, 300);
	}

	/** With the first page of 10 shown, a pull up from the list's end appends the last 2. */
	private static void pageTwice(PullToRefreshListView view, RecommendAdapter adapter, String last) {
		ListView list = view.getRefreshableView();
		// Selects the last row so that the list sits at its end, where a pull-up loads more.
		list.setSelection(list.getAdapter().getCount() - 1);
		StandIns.until(() -> false, 200);
		long t = SystemClock.uptimeMillis();
		// The gesture starts 10 px above the bottom and moves up 40 px in each of ten steps, 400
		// px in all. The events are 10 ms apart, and the release comes at 120 ms.
		int x = view.getWidth() / 2, y = view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
		// 12 is the first page of 10 plus the last 2.
		assertTrue(StandIns.until(() -> adapter.getCount() == 12, 15000));
		assertEquals(last, ((RecommendItem) adapter.getItem(11)).getName());
	}
}
