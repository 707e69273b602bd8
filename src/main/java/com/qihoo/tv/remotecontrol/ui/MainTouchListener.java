/*
 * Touch handler that feeds each event to the main activity's gestureDetector and returns its
 * result. The view therefore consumes the event only when the detector does.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
	final MainActivity mainActivity;

	MainTouchListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mainActivity.gestureDetector
				.onTouchEvent(event);
	}
}
