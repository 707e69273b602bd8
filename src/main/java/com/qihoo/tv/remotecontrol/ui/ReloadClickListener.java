/*
 * Click handler for the no-data view. It keeps the view visible and calls loadData, which sends
 * both home requests again, or leaves the view shown when there is no network.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	ReloadClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		homeFragment.noDataView.setVisibility(View.VISIBLE);
		homeFragment.loadData();
	}
}
