/*
 * Touch handler for the select page's scroll view. Any touch collapses the main activity's tag
 * scroll view. Returning false lets the scroll view still handle the event.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class DrawerTouchListener implements View.OnTouchListener {
	final HomeFragment homeFragment;

	DrawerTouchListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MainActivity.getInstance().getTagScrollView().collapse();
		return false;
	}
}
