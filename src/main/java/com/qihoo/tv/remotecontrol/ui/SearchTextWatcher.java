/*
 * Keeps the clear button visible only while the search box holds text, checking after every edit.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SearchFragment host;

	SearchTextWatcher(SearchFragment fragment) {
		host = fragment;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence seq, int start, int before, int count) {
		// Reads the box's current text rather than seq. An empty string hides the button, for
		// example after deleting the last character.
		if (host.searchEdit.getText().toString().equalsIgnoreCase("")) {
			host.cancelButton.setVisibility(View.GONE);
		} else {
			host.cancelButton.setVisibility(View.VISIBLE);
		}
	}
}
