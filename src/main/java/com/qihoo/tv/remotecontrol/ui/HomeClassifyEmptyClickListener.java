/*
 * Retries a failed load when the empty view is tapped. It hides the view and reloads the
 * fragment's stored classify and type at its current offset.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class HomeClassifyEmptyClickListener implements View.OnClickListener {
	final HomeClassifyListFragment fragment;

	HomeClassifyEmptyClickListener(HomeClassifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.emptyView.setVisibility(View.GONE);
		fragment.loadPage(fragment.classifyId, fragment.type);
	}
}
