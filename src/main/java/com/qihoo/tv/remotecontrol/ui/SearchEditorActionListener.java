/*
 * Starts a search when the keyboard's editor action fires, on the key-down event or when no event
 * is attached.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchFragment host;

	SearchEditorActionListener(SearchFragment fragment) {
		host = fragment;
	}

	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		// IME actions arrive without a key event
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			host.searchNow();
		}
		// Returning true consumes every action, including key-up events that start no search.
		return true;
	}
}
