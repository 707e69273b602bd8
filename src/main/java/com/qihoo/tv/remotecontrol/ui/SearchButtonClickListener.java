/*
 * Starts a search with the fragment's searchNow() when the search button is clicked.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
	final SearchFragment host;

	SearchButtonClickListener(SearchFragment fragment) {
		host = fragment;
	}

	public void onClick(View view) {
		host.searchNow();
	}
}
