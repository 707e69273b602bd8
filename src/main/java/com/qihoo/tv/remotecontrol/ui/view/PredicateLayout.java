/*
 * Lays out children left to right and wraps to a new row when the next child would pass the
 * content width. onMeasure measures each visible child at most as wide as the content, counts the
 * rows, and stores a single rowHeight. onLayout repeats the same wrapping and steps down by that
 * rowHeight for each row, so it depends on onMeasure having run first. Spacing comes from the
 * styled attributes, defaulting to 5 px, or from the constructor.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.tv.remotecontrol.R;

public class PredicateLayout extends ViewGroup {
	private int rowHeight;
	private int horizontalSpacing;
	private int verticalSpacing;

	public PredicateLayout(Context context) {
		super(context);
	}

	public PredicateLayout(Context context, int horSpacing, int verSpacing) {
		super(context);
		this.horizontalSpacing = horSpacing;
		this.verticalSpacing = verSpacing;
	}

	public PredicateLayout(Context context, AttributeSet attributes) {
		super(context, attributes);
		TypedArray a = context.obtainStyledAttributes(attributes,
				R.styleable.PredicateLayout);
		// Indexes 0 and 1 of R.styleable.PredicateLayout are read as horizontal and vertical
		// spacing.
		horizontalSpacing = a.getDimensionPixelSize(0, 5);
		verticalSpacing = a.getDimensionPixelSize(1, 5);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wrapping needs a bounded width, so an unspecified width throws.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			throw new AssertionError();
		}
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
				- getPaddingRight();
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
				- getPaddingBottom();

		int count = getChildCount();
		int controlMaxHeight = 0;
		int rows = 0;

		// Positions here are within the padding: xpos against the content width.
		int xpos = 0;
		int ypos = 0;

		for (int i = 0; i < count; i++) {
			final View c = this.getChildAt(i);
			if (c.getVisibility() != GONE) {

				int childw = MeasureSpec.makeMeasureSpec(
						width,
						MeasureSpec.AT_MOST);
				int childh = MeasureSpec.makeMeasureSpec(
						0,
						MeasureSpec.UNSPECIFIED);
				c.measure(childw, childh);

				int controlw = c.getMeasuredWidth();
				// controlMaxHeight is the tallest child plus spacing across all rows, and every row
				// advances by its final value. E.g. heights 40 and 60 with spacing 5 give 65.
				int controlh = c.getMeasuredHeight() + verticalSpacing;
				controlMaxHeight = Math.max(controlMaxHeight, controlh);

				// E.g. width 300, spacing 5 and 100 px children: xpos goes 0, 105, 210, and the
				// third child wraps because 210 + 100 > 300, giving two per row.
				if (xpos + controlw > width) {
					xpos = 0;
					rows++;
				}

				xpos = xpos + controlw + horizontalSpacing;
			}
		}
		rowHeight = controlMaxHeight;
		// rows counts wraps, so the content spans rows + 1 rows; three rows of rowHeight 65 need 2
		// * 65 + 65 = 195.
		ypos = rows * rowHeight;
		// An EXACTLY height is kept as given; AT_MOST shrinks to the content height when that is
		// smaller.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = ypos + controlMaxHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (ypos + controlMaxHeight < height) {
				height = ypos + controlMaxHeight;
			}
		}
		// The width is always the full size from the spec.
		setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
				height + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without params default to 1 by 1 px.
		return new LayoutParams(1, 1);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p != null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		// The right edge of the content in this view's coordinates; starting xpos at the left
		// padding makes this test match the one in onMeasure.
		int width = r - l - getPaddingRight();
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		for (int i = 0; i < count; i++) {
			final View c = getChildAt(i);
			if (c.getVisibility() != GONE) {
				int childw = c.getMeasuredWidth();
				int childh = c.getMeasuredHeight();
				if (xpos + childw > width) {
					xpos = getPaddingLeft();
					ypos += rowHeight;
				}
				// Each child is top-aligned in its row; shorter children leave a gap below.
				c.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += childw + horizontalSpacing;
			}
		}
	}
}
