/*
 * Click handler that hides the main activity's current fragment whenever its view is clicked.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	ActionClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		mainActivity.hideFragment();
	}
}
