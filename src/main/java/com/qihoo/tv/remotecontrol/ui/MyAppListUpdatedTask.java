/*
 * Refreshes MyAppFragment with the same three branches on app as MyAppListLoadedTask. A null app
 * shows noConnectLayout and empties the rows. A non-empty list rewrites the header count, both
 * update badges and the rows. An empty list clears the rows only.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

class MyAppListUpdatedTask implements Runnable {
	
	final MyAppFragment fragment;
	
	/**
	 * Null marks a missing result. data is read only after the null check, so a null app never
	 * reaches app.data.
	 */
	private final RemoteApp app;

	MyAppListUpdatedTask(MyAppFragment fragment, RemoteApp app) {
		this.fragment = fragment;
		this.app = app;
	}

	@Override
	public void run() {
	    // Unlike MyAppListLoadedTask, loadingLayout is left as it is and no StatsReporter call is
	    // made.
	    this.fragment.noConnectLayout.setVisibility(View.GONE);
	    // noConnectLayout is hidden just before and shown again only here, so a non-null app
	    // always leaves it hidden.
	    if (this.app == null) {
	        this.fragment.noConnectLayout.setVisibility(View.VISIBLE);
	        this.fragment.adapter.clear();
	        this.fragment.adapter.notifyDataSetChanged();
	    } else if (this.app.data.size() != 0) {
	        this.fragment.countBeginText.setText("共安装了");
	        this.fragment.countText.setText(String.valueOf(this.app.total));
	        // Reset before counting isUpdate apps, otherwise the count grows on each run.
	        this.fragment.updateCount = 0;
	        for (int i = 0; i < this.app.data.size(); i++) {
	            if (this.app.data.get(i).isUpdate) {
	                this.fragment.updateCount++;
	            }
	        }
	        this.fragment.updateNumText.setText(String.valueOf(this.fragment.updateCount));
	        // Example: updateCount 0 sets the text "0" but hides it, and 2 shows "2". titleText
	        // follows the same rule below.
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
	        // The header reads "共安装了" + total + "款应用". total comes from the response, not from
	        // data.size().
	        this.fragment.adapter.setItems(this.app.data);
	        this.fragment.adapter.notifyDataSetChanged();
	    } else {
	        // An empty list clears the rows, and the header texts keep their previous values.
	        this.fragment.adapter.clear();
	        this.fragment.adapter.notifyDataSetChanged();
	    }
	}
}
