/*
 * Runs a search for one hot word on click: it hides the hot-word panel, shows the result list,
 * puts the word in the search box and searches for it.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.model.HotWordsItem;

class HotWordClickListener implements View.OnClickListener {
	private final HotWordsItem item;
	final SearchFragment host;

	HotWordClickListener(SearchFragment fragment, HotWordsItem hotWord) {
		host = fragment;
		item = hotWord;
	}

	public void onClick(View view) {
		host.hotWordsLayout.setVisibility(View.GONE);
		host.resultListView.setVisibility(View.VISIBLE);
		host.searchEdit.setText(item.getName());
		host.searchApps(item.getName());
	}
}
