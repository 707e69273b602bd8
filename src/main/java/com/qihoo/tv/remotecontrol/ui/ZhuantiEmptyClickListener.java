/*
 * Retries a failed load when the empty view is tapped. It hides the view and reloads the stored id
 * at the current offset.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class ZhuantiEmptyClickListener implements View.OnClickListener {
	final ZhuantiListFragment fragment;

	ZhuantiEmptyClickListener(ZhuantiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.emptyView.setVisibility(View.GONE);
		fragment.loadPage(fragment.id);
	}
}
