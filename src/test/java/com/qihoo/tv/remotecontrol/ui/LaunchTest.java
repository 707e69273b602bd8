/*
 * Walks a first launch from WelcomeActivity to SplashGuideActivity, through its three guide pages
 * and the agreement dialog, into MainActivity and across its tabs, then launches WelcomeActivity a
 * second time. Robolectric only records started intents, so each hop is read with
 * getNextStartedActivity and passed to the next buildActivity. The start button is tried with the
 * agreement box unchecked and then checked, so only the checked box may open MainActivity. The
 * second launch sees the state left by the first and must reach MainActivity once the main looper
 * has been idled for two seconds.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: welcome -> guide (pages, agreement, agree box, start) -> main; a later launch goes by itself. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstLaunchGuidesThenLaterLaunchGoesToMain() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SplashGuideActivity.class.getName(), next.getComponent().getClassName());

		SplashGuideActivity guide = Robolectric.buildActivity(SplashGuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());

		// guideItems holds the page views; index 2 is the last of the three, the one with the
		// agreement link, box and start button.
		android.view.View page3 = (android.view.View) guide.guideItems.get(2);
		page3.findViewById(R.id.agreeprotocol_txt).performClick();
		// The agreement link must open a dialog; it is dismissed before the start button is tried.
		assertNotNull(ShadowDialog.getLatestDialog());
		ShadowDialog.getLatestDialog().dismiss();

		page3.findViewById(R.id.llStart).performClick();
		// With the box unchecked, start must not record any new activity.
		assertTrue(shadowOf(guide).getNextStartedActivity() == null);
		((CheckBox) page3.findViewById(R.id.agreeprotocol)).setChecked(true);
		page3.findViewById(R.id.llStart).performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		TabHost tabs = (TabHost) mainActivity.findViewById(android.R.id.tabhost);
		// The test fails on any exception, so tabManager must accept a tag that matches no tab.
		mainActivity.tabManager.onTabChanged("tab_none");       // a tag with no tab
		// Each tag must become the current tab, ending back on the home tab.
		for (String tag : new String[] {"tab_myapp", "tab_controller", "tab_movie", "tab_home"}) {
			tabs.setCurrentTabByTag(tag);
			assertEquals(tag, tabs.getCurrentTabTag());
		}

		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The second launch does not finish at once; the start of MainActivity is recorded only
		// after the main looper is idled for two seconds.
		assertFalse(again.isFinishing());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent later = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
	}
}
