/*
 * Applies a loaded list of installed apps from RemoteApp to MyAppFragment. A null app shows the
 * no-connection layout, a non-empty list fills the header counts, the update badges and the rows
 * and reports the total, and an empty list only clears the rows. loadingLayout is hidden in every
 * case, so this task ends the loading state whatever arrives.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

class MyAppListLoadedTask implements Runnable {
	
	final MyAppFragment fragment;

	/**
	 * May be null, and null is the only case that shows noConnectLayout.
	 */
	private final RemoteApp app;

	MyAppListLoadedTask(final MyAppFragment fragment, final RemoteApp app) {
        this.fragment = fragment;
        this.app = app;
    }

	@Override
	public void run() {
	    // Both status layouts are hidden first, so only the branch below decides what shows.
	    this.fragment.loadingLayout.setVisibility(View.GONE);
	    this.fragment.noConnectLayout.setVisibility(View.GONE);
	    if (this.app == null) {
	        this.fragment.noConnectLayout.setVisibility(View.VISIBLE);
	        this.fragment.adapter.clear();
	        this.fragment.adapter.notifyDataSetChanged();
	    } else if (this.app.data.size() != 0) {
	        this.fragment.countBeginText.setText("共安装了");
	        // The number shown is app.total from the response, while the loop below walks data
	        // only.
	        this.fragment.countText.setText(String.valueOf(this.app.total));
	        // updateCount is the number of isUpdate apps. It is reset first, or repeated runs
	        // would add up.
	        this.fragment.updateCount = 0;
	        // Visits each item once. This branch is reached only when data has at least one item.
	        for (int i = 0; i < this.app.data.size(); i++) {
	            if (this.app.data.get(i).isUpdate) {
	                this.fragment.updateCount++;
	            }
	        }
	        // Example: 3 of 10 apps flagged shows "3" here and in titleText, both visible. 0 hides
	        // both.
	        this.fragment.updateNumText.setText(String.valueOf(this.fragment.updateCount));
	        if (this.fragment.updateCount <= 0) {
	            this.fragment.updateNumText.setVisibility(View.GONE);
	        } else {
	            this.fragment.updateNumText.setVisibility(View.VISIBLE);
	        }
	        this.fragment.titleText.setText(String.valueOf(this.fragment.updateCount));
	        if (this.fragment.updateCount > 0) {
	            this.fragment.titleText.setVisibility(View.VISIBLE);
	        } else {
	            this.fragment.titleText.setVisibility(View.GONE);
	        }
	        this.fragment.countEndText.setText("款应用");
	        // Reported only in this non-empty branch, so null and empty results send nothing to
	        // StatsReporter.
	        StatsReporter.reportMyAppTotal(this.app.total);
	        this.fragment.adapter.setItems(this.app.data);
	        this.fragment.adapter.notifyDataSetChanged();
	    } else {
	        // An empty list clears the rows but keeps the old header texts, and noConnectLayout
	        // stays hidden.
	        this.fragment.adapter.clear();
	        this.fragment.adapter.notifyDataSetChanged();
	    }
	}
}
