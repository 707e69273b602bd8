/*
 * Click handler for the menu button. It hides the menu when the activity's tag scroll view is
 * expanded, and shows the menu otherwise.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
	final MainActivity mainActivity;

	MenuToggleListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if (mainActivity.tagScrollView.isExpanded()) {
			mainActivity.hideMenu();
		} else {
			mainActivity.showMenu();
		}
	}
}
