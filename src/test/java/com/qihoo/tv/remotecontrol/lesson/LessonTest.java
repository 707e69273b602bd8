/*
 * Opens the help screen from the main activity and checks the LessonActivity it starts. The page
 * its WebView loads is fetched over HTTP and must call the js2java bridge methods. The bridge
 * object registered under that name must answer each of those calls.
 */
package com.qihoo.tv.remotecontrol.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.ui.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the main screen's help entry opens LessonActivity; its page is served and its bridge answers. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {
	@Test
	public void helpPageLoadsAndItsBridgeAnswers() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		// newProcess runs before MainActivity is built, so the activity starts without singletons
		// left by earlier tests.
		StandIns.newProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.enterlesson).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, help).setup().get();

		// The WebView is taken as the first child of the content view.
		WebView web = (WebView) ((ViewGroup) lesson.findViewById(android.R.id.content)).getChildAt(0);
		String page;
		// The page is read over HTTP from the URL the WebView last loaded, so whatever serves that
		// URL must already be up.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (String call : new String[] {"js2java.exit()", "js2java.getVersionCode()", "js2java.localRetry()"}) {
			assertTrue(call, page.contains(call));
		}

		H5Helper bridge = (H5Helper) shadowOf(web).getJavascriptInterface("js2java");
		assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode,
				bridge.getVersionCode());
		TextView title = (TextView) main.findViewById(R.id.textview_title);
		// The title is cleared first, so the scanning text can only come from localRetry.
		title.setText("");
		bridge.localRetry();
		assertTrue(lesson.isFinishing());
		assertEquals("正在扫描电视/盒子...", title.getText().toString());

		// A second LessonActivity is built from the same intent because the first is already
		// finishing.
		LessonActivity again = Robolectric.buildActivity(LessonActivity.class, help).setup().get();
		((H5Helper) shadowOf((WebView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0))
				.getJavascriptInterface("js2java")).exit();
		assertTrue(again.isFinishing());
	}
}
