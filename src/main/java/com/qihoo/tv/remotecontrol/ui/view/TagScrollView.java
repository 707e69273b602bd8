/*
 * A frame that inflates a scanning layout, can swap in one of three status layouts, and animates
 * itself open or shut. expand and collapse start their animation only when the expanded flag
 * actually changes, and clear any running animation first. Touches go to a GestureDetector; an
 * upward fling of more than 20 px collapses the view, and every other gesture callback does
 * nothing.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.tv.remotecontrol.R;

public class TagScrollView extends FrameLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {

	private LinearLayout container;
	private Animation expandAnimation;
	private Animation collapseAnimation;
	/**
	 * Starts false and is flipped before the animation starts, so isExpanded reports the target
	 * state while an animation runs.
	 */
	private boolean expanded;
	GestureDetector gestureDetector = new GestureDetector(this);

	public TagScrollView(Context context) {
		this(context, null);
	}

	public TagScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		setOnTouchListener(this);
		// onDown returns false, so the touch listener returns false and the touch falls through to
		// the view's own handling. Being long-clickable makes that handling consume the down
		// event, so the later events still arrive and a fling can be detected.
		setLongClickable(true);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_scanning, this, true);
		expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_expand);
		expandAnimation.setAnimationListener(new ExpandAnimationListener(this));
		collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_collapse);
		collapseAnimation.setAnimationListener(new CollapseAnimationListener(this));
		container = new LinearLayout(getContext());
	}

	public void collapse() {
		if (expanded) {
			expanded = false;
			this.clearAnimation();
			// Clearing first cancels any expand animation still running before the collapse
			// starts.
			this.startAnimation(collapseAnimation);
		}
	}

	public void expand() {
		if (!expanded) {
			expanded = true;
			this.clearAnimation();
			this.startAnimation(expandAnimation);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void showState(int level) {
		// Level 1 shows scanning and level 2 the Wi-Fi failure; any other value shows the
		// connection failure.
		View view = level == 1 ? LayoutInflater.from(getContext()).inflate(R.layout.layout_scanning, null)
				: level == 2 ? LayoutInflater.from(getContext()).inflate(
						R.layout.layout_scanning_failure_wifi, null) : LayoutInflater.from(getContext()).inflate(
						R.layout.layout_scanning_failure_connect, null);
		// Removes every child, including the layout inflated at construction, so only the chosen
		// status view remains.
		removeAllViews();
		addView(view);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Moving more than 20 px upward collapses.
		float upwardDistance = e1.getY() - e2.getY();
		if (upwardDistance > 20) //  只检测一个方向的滑动, 只允许手动收起
		{
			collapse();
		}
		if ((e2.getY() - e1.getY()) > 20) {
			Math.abs(velocityX);
		}
		// Returning false leaves the fling unconsumed.
		return false;
	}

}
