/*
 * Opens SearchFragment from the main search button and waits for its eight hot words. Clicking the
 * second word must copy it into searchEdit and search, giving two results. A typed query with
 * spaces must match a name without them, and a blank query must not be sent: the request count
 * read from the log file before and after the blank and no-match searches may rise by one only.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.model.RecommendItem;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: hot words shown; a hot word fills the box and searches; typed searches list or find nothing; blank is not sent. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Test
	public void hotWordsAndSearches() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_search).performClick();
		assertTrue(StandIns.until(() -> main.findViewById(R.id.hot_words) != null, 5000));
		// The click swaps SearchFragment into the main container, so it is looked up there only
		// after hot_words exists.
		SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertTrue(StandIns.until(() -> search.hotWordsLayout.getChildCount() == 8, 15000));

		TextView word = (TextView) search.hotWordsLayout.getChildAt(1);
		assertEquals("直播", word.getText().toString());
		word.performClick();
		assertEquals("直播", search.searchEdit.getText().toString());
		assertTrue(StandIns.until(() -> search.resultAdapter.getCount() == 2, 15000));
		assertEquals("体育快线", ((RecommendItem) search.resultAdapter.getItem(1)).getName());

		// Spaces around and inside the query are present, yet the single result's name has none.
		search(search, " 赛车 狂飙 ");
		assertTrue(StandIns.until(() -> search.resultAdapter.getCount() == 1, 15000));
		assertEquals("赛车狂飙", ((RecommendItem) search.resultAdapter.getItem(0)).getName());

		long sent = searches();
		search(search, "   ");
		search(search, "没有这个应用");
		assertTrue(StandIns.until(() -> search.noResultLayout.getVisibility() == View.VISIBLE, 15000));
		assertEquals(0, search.resultAdapter.getCount());
		// Two searches were issued after sent was read; only the non-blank one may reach the log.
		assertEquals(sent + 1, searches());
	}

	/**
	 * Sets the text and clicks the button as a user would; it does not wait for results.
	 */
	private static void search(SearchFragment search, String text) {
		search.searchEdit.setText(text);
		search.getView().findViewById(R.id.search_btn).performClick();
	}

	/** Search requests the catalogue stand-in has logged so far. */
	private static long searches() throws Exception {
		String log = "target/standin-" + StandIns.PHONE.replaceAll("\\W", "_") + ".log";
		// Counts every logged line that contains the search path.
		return Files.readAllLines(Paths.get(log)).stream().filter(l -> l.contains("/shouji/searchapp")).count();
	}
}
