/*
 * Shows the clear button when the box gains focus while holding text. Hides it when the box loses
 * focus while empty. All other cases leave it unchanged.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final SearchFragment host;

	SearchFocusChangeListener(SearchFragment fragment) {
		host = fragment;
	}

	public void onFocusChange(View view, boolean focused) {
		if (focused) {
			if (!host.searchEdit.getText().toString().equals("")) {
				host.cancelButton.setVisibility(View.VISIBLE);
			}
		} else if (host.searchEdit.getText().toString().equals("")) {
			host.cancelButton.setVisibility(View.GONE);
		}
	}
}
