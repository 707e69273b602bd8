package com.qihoo.tv.remotecontrol.ui.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pad's touch rule at a scaled size: ring quadrants, the inner OK circle, nothing outside or on a diagonal. */
@RunWith(RobolectricTestRunner.class)
public class InputMidViewTest {
	@Test
	public void touchMapsToKeyByQuadrantAndCircle() {
		InputMidView pad = new InputMidView(RuntimeEnvironment.getApplication());
		int w = 438; // scale 0.75: centre 219, ring radius 219, OK radius 82
		pad.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY));
		pad.layout(0, 0, w, w);
		pad.draw(new Canvas(Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)));
		List<Integer> keys = new ArrayList<>();
		pad.setListener(new PagerController() {
			public void selectPage(int index) {
			}

			public void setScrollState(int code) {
				keys.add(code);
			}
		});
		float[][] touches = {{219, 90}, {219, 340}, {90, 219}, {340, 219}, {219 + 80, 219}, {219 + 84, 219},
				{5, 5}, {219 + 150, 219 + 150}, {219 + 200, 219 + 100}};
		for (float[] t : touches) {
			pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t[0], t[1], 0));
		}
		// up, down, left, right, OK, right just outside OK; corner, diagonal, outside the ring: nothing
		assertEquals("[19, 20, 21, 22, 23, 22]", keys.toString());
	}
}
