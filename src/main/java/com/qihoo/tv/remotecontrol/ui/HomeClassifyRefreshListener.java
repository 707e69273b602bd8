/*
 * Pages HomeClassifyListFragment through pull-to-refresh gestures. A pull while a request is
 * pending only closes the spinner. Otherwise it sets the fragment's loading flag, adjusts its
 * offset and loads a page with the stored classify and type.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeClassifyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final HomeClassifyListFragment fragment;

	HomeClassifyRefreshListener(HomeClassifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!fragment.loading) {
			fragment.loading = true;
			// Offset 0 makes the reply replace all rows.
			fragment.offset = 0;
			fragment.loadPage(fragment.classifyId, fragment.type);
		} else {
			fragment.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!fragment.loading) {
			fragment.loading = true;
			if (null != fragment.adapter) {
				// The next page starts after the rows already shown: 20 rows give offset 20.
				// Without an adapter, the old offset is kept.
				fragment.offset = fragment.adapter.getCount();
			}
			// When offset reaches totalCount (say 30 of 30), the last row is selected on a later
			// loop turn. The request is still sent.
			if (fragment.totalCount > 0 && fragment.offset >= fragment.totalCount) {
				final Handler handler = new Handler();
				handler.postDelayed(new HomeClassifyScrollToEndTask(this), 1L);
			}
			fragment.loadPage(fragment.classifyId, fragment.type);
		} else {
			fragment.refreshListView.onRefreshComplete();
		}
	}
}
