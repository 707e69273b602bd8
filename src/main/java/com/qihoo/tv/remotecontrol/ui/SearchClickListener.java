/*
 * Click handler for search. It collapses the tag scroll view if it is expanded, then shows
 * fragment index 1 titled with the search_title string.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;

class SearchClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	SearchClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if (mainActivity.tagScrollView.isExpanded()) {
			mainActivity.tagScrollView.collapse();
		}
		mainActivity.showFragment(1, mainActivity
				.getResources().getString(R.string.search_title));
	}
}
