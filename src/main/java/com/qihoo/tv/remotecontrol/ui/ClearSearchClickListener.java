/*
 * Resets the search screen on click: it empties the search box, hides the result list and the
 * clear button, and shows the hot-word panel again.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final SearchFragment host;

	ClearSearchClickListener(SearchFragment fragment) {
		host = fragment;
	}

	public void onClick(View view) {
		host.searchEdit.setText("");
		host.resultListView.setVisibility(View.GONE);
		host.hotWordsLayout.setVisibility(View.VISIBLE);
		host.cancelButton.setVisibility(View.GONE);
		// The no-result panel is hidden only when it is currently showing.
		if (host.noResultLayout.getVisibility() == View.VISIBLE) {
			host.noResultLayout.setVisibility(View.GONE);
		}

	}
}
