/*
 * Walks up to four screens starting from WelcomeActivity. On each screen it pauses, prints the
 * visible texts, saves a PNG, then ticks the agreement box and taps start if both are present. It
 * then builds whatever activity the screen started, with that intent. The loop ends after four
 * screens or as soon as a screen starts nothing.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README start command: starts the stand-ins, launches WelcomeActivity under Robolectric (the
 * app's host here), follows each screen it opens, prints the texts on screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		for (int screen = 1; activity != null && screen <= 4; screen++) {
			// The condition is never true, so this is a six-second pause that lets the screen
			// finish loading.
			StandIns.until(() -> false, 6000);
			show(activity, screen);
			CheckBox agree = (CheckBox) activity.findViewById(R.id.agreeprotocol);
			View start = activity.findViewById(R.id.llStart);
			// On SplashGuideActivity the agreement box and start button are taken from guide item
			// 2, the third guide page.
			if (activity instanceof SplashGuideActivity) {
				View last = (View) ((SplashGuideActivity) activity).guideItems.get(2);
				agree = (CheckBox) last.findViewById(R.id.agreeprotocol);
				start = last.findViewById(R.id.llStart);
			}
			if (agree != null && start != null) {
				agree.setChecked(true);
				start.performClick();
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The class named in the intent's component is loaded and built with that same intent,
			// so its extras reach the next screen.
			activity = next == null ? null : (Activity) Robolectric
					.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
	}

	private static void show(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("=== screen " + screen + ": " + activity.getClass().getSimpleName());
		print(root);
		// A size of at least 1 is needed because createBitmap rejects a width or height of zero,
		// which an unmeasured root would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The name comes from the screen number and the class, so each run overwrites the previous
		// files under target.
		String file = "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(saved " + file + ")");
	}

	private static void print(View view) {
		// Returning here also skips every child of a hidden view.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
