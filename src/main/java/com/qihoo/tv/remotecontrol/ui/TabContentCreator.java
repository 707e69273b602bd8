/*
 * Returns a new View built from the stored context every time TabHost asks, whatever the tag.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the tab's fragment is shown in the container instead.
 */
class TabContentCreator implements TabHost.TabContentFactory {
	private final Context context;

	TabContentCreator(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		// Minimum width and height of 0 let the placeholder take no space.
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
