/*
 * Sets tagScrollView GONE when the animation it listens to ends. Start and repeat do nothing, so
 * the view stays as it was while the animation plays.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel once the collapse animation ends.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
	final TagScrollView tagScrollView;

	CollapseAnimationListener(TagScrollView tagScrollView) {
		this.tagScrollView = tagScrollView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tagScrollView.setVisibility(View.GONE);
	}
}
