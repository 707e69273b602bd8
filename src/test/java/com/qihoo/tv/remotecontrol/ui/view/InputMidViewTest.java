/*
 * Exercises custom views without an activity, measuring, laying out and, for the pad, drawing them
 * by hand. InputMidView at 438 px must map a touch to a d-pad key code by quadrant of its ring,
 * with an inner OK circle. PredicateLayout must wrap children into rows inside its padding,
 * AppHorizontalScrollView must rebuild its page edges on each layout, and TabRadioGroup must keep
 * one checked button when tabs are added already checked.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pad's touch rule at a scaled size: ring quadrants, the inner OK circle, nothing outside or on a diagonal;
 * then the other custom views measured, laid out and filled directly.
 */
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
		// Only presses are recorded, one entry per ACTION_DOWN.
		pad.setListener(new PagerController() {
			public void onKeyReleased(int keyCode) {
			}

			public void onKeyPressed(int keyCode) {
				keys.add(keyCode);
			}
		});
		// Traced from centre 219: (219,90) is 129 up, inside the ring and outside OK, so 19;
		// (299,219) is 80 right, inside the 82 OK radius, so 23; (303,219) is 84 right, just
		// outside it, so 22; (5,5) is about 303 away, beyond 219; (369,369) is 212 away but on the
		// diagonal; (419,319) is about 224 away, outside the ring.
		float[][] touches = {{219, 90}, {219, 340}, {90, 219}, {340, 219}, {219 + 80, 219}, {219 + 84, 219},
				{5, 5}, {219 + 150, 219 + 150}, {219 + 200, 219 + 100}};
		for (float[] t : touches) {
			pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t[0], t[1], 0));
		}
		// up, down, left, right, OK, right just outside OK; corner, diagonal, outside the ring: nothing
		assertEquals("[19, 20, 21, 22, 23, 22]", keys.toString());
	}

	/** Flow layout: children kept to the row width, every row as tall as layout steps, padding in the size. */
	@Test
	public void predicateLayoutFitsItsRows() {
		Context c = RuntimeEnvironment.getApplication();
		PredicateLayout flow = new PredicateLayout(c, 0, 5);
		flow.setPadding(10, 10, 10, 10);
		// The content width is 100 (120 minus 10 on each side), so two 60-px children cannot share
		// a row.
		for (int h : new int[] {10, 10, 30}) {
			flow.addView(fixed(c, 60, h));
		}
		TextView words = new TextView(c);
		words.setText("a hot word long enough to need more than one line of this row");
		flow.addView(words);
		// An UNSPECIFIED height lets the layout's height come from its rows.
		flow.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
		assertEquals(120, flow.getMeasuredWidth());
		// The text is limited to the 100-px content width and must wrap instead of widening the
		// layout.
		assertTrue(words.getMeasuredWidth() <= 100);
		// The 10-px bottom padding must stay below the last row.
		assertTrue(words.getBottom() <= flow.getMeasuredHeight() - 10);
	}

	/** The app scroller's page edges follow the last layout, each page once. */
	@Test
	public void appScrollerKeepsOneEdgePerPage() {
		Context c = RuntimeEnvironment.getApplication();
		AppHorizontalScrollView scroller = new AppHorizontalScrollView(c);
		LinearLayout row = new LinearLayout(c);
		scroller.addView(row);
		for (int i = 0; i < 3; i++) {
			row.addView(new View(c), new LinearLayout.LayoutParams(100, 50));
		}
		// Three layouts with child widths 100, 100 and then 200; only the last one's widths may
		// count, so three 200-px pages give edges 0, 200 and 400.
		for (int width : new int[] {100, 100, 200}) {
			for (int i = 0; i < 3; i++) {
				row.getChildAt(i).getLayoutParams().width = width;
				row.getChildAt(i).requestLayout();
			}
			scroller.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
			scroller.layout(0, 0, 150, 50);
		}
		// A further request and measure must rebuild pagePositions, not append to it, so the list
		// still holds one edge per page.
		scroller.requestLayout();
		scroller.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		assertEquals(Arrays.asList(0, 200, 400), ReflectionHelpers.getField(scroller, "pagePositions"));
	}

	/** A tab without an id added checked unchecks the tab checked before it. */
	@Test
	public void tabAddedCheckedUnchecksThePrevious() {
		Context c = RuntimeEnvironment.getApplication();
		TabRadioGroup tabs = new TabRadioGroup(c, null);
		// Both buttons start checked; adding the second must clear the first.
		RadioButton first = tab(tabs), second = tab(tabs);
		assertFalse(first.isChecked());
		assertTrue(second.isChecked());
	}

	/**
	 * The button sits one level down inside a RelativeLayout and has no id, so the group sees it
	 * only through its parent.
	 */
	private static RadioButton tab(TabRadioGroup tabs) {
		RelativeLayout tab = new RelativeLayout(tabs.getContext());
		RadioButton button = new RadioButton(tabs.getContext());
		button.setChecked(true);
		tab.addView(button);
		tabs.addView(tab, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	/**
	 * Reports the given size whatever the parent's specs are, so rows are built from known widths
	 * and heights.
	 */
	private static View fixed(Context c, int width, int height) {
		return new View(c) {
			@Override
			protected void onMeasure(int widthSpec, int heightSpec) {
				setMeasuredDimension(width, height);
			}
		};
	}
}
