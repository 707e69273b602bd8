/*
 * Turns a horizontal scroller into a pager over the children of its single child ViewGroup. Each
 * measure pass records in pagePositions the left edge of every child that has a nonzero width. On
 * release, touch handling compares the finger's position with where it went down. It then moves
 * currentPage by one or snaps back, scrolling smoothly to that page's stored left edge minus 10
 * pixels.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class AppHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Set from content.getChildCount() on each layoutPositions call, and used as the upper bound
	 * in scrollToNext.
	 */
	private int childCount = 0;
	private ViewGroup content = null;
	private int touchDownX = 0;
	/**
	 * Index into pagePositions; it is kept when the positions are rebuilt.
	 */
	private int currentPage = 0;
	private ArrayList pagePositions = new ArrayList();

	public AppHorizontalScrollView(Context context) {
		super(context);
		initView();
	}

	public AppHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AppHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		this.setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		layoutPositions();
	}

	/**
	 * getWidth() and getLeft() come from the last layout, so on a measure pass before any layout
	 * no child qualifies and the list stays empty until a later pass.
	 */
	public void layoutPositions() {
		content = (ViewGroup) this.getChildAt(0);
		pagePositions.clear();
		if (content != null) {
			childCount = content.getChildCount();

			for (int i = 0; i < childCount; i++) {
				if (content.getChildAt(i).getWidth() > 0) {
					this.pagePositions
							.add(Integer.valueOf(content.getChildAt(i)
									.getLeft()));
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no recorded pages, every touch is consumed and nothing scrolls.
		if (pagePositions.size() <= 0) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The threshold is one eighth of the view width, e.g. 100 px on an 800 px view; a
			// positive delta means the finger moved right, which goes to the previous page.
			if (Math.abs(event.getX() - touchDownX) > (this
					.getWidth() / 8)) {
				if ((event.getX() - touchDownX) > 0)
					scrollToPrevious();
				else
					scrollToNext();
				return true;
			}
			snapToCurrent();
			return true;
		}

		// Events other than down, up and cancel, such as moves, reach the default scroller so the
		// content follows the finger during a drag.
		return super.onTouchEvent(event);

	}

	private void snapToCurrent() {
		if (pagePositions.size() > 0)
			this.smoothScrollTo(
					((Integer) pagePositions.get(currentPage)).intValue() - 10,
					0);
	}

	private void scrollToNext() {
		if (currentPage < childCount - 1) {
			currentPage += 1;
			this.smoothScrollTo(
					((Integer) pagePositions.get(currentPage)).intValue() - 10,
					0);
		}
	}

	private void scrollToPrevious() {
		if (currentPage > 0) {
			currentPage -= 1;
			this.smoothScrollTo(
					((Integer) pagePositions.get(currentPage)).intValue() - 10,
					0);

		}
	}
}
