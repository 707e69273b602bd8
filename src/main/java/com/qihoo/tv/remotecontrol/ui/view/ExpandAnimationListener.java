/*
 * Sets tagScrollView VISIBLE when the animation it listens to starts, so the view is shown for the
 * whole run. Repeat and end do nothing.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the panel as the expand animation starts.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
	final TagScrollView tagScrollView;

	ExpandAnimationListener(TagScrollView tagScrollView) {
		this.tagScrollView = tagScrollView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		tagScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}
}
