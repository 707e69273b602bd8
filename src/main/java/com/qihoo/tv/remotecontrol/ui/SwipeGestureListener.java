/*
 * Gesture listener for the main activity that acts only on flings. An upward fling of more than 20
 * pixels collapses the tag scroll view when the device list's last row is visible. Every other
 * callback does nothing and returns false.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener implements GestureDetector.OnGestureListener {
	final MainActivity mainActivity;

	SwipeGestureListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling missing either event is consumed by returning true, with no action.
		if (e1 == null || e2 == null) {
			return true;
		}
		// 从下往上滑动
		if (e1.getY() - e2.getY() > 20) {
			// Collapses only when the list is scrolled to its end. Example: with 5 devices, the
			// last visible position 4 equals 5 - 1.
			if (mainActivity.deviceList.getLastVisiblePosition() == mainActivity.deviceList
					.getCount() - 1) {
				mainActivity.tagScrollView.collapse();
			}
		}
		// 从上往下滑动
		if (e2.getY() - e1.getY() > 20) {
			if (Math.abs(velocityX) > 20) {
			}
		}
		return false;
	}
}
