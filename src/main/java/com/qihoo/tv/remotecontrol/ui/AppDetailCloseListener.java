/*
 * Click handler that closes the detail screen: any view it is attached to calls finish on the
 * AppDetailActivity passed in at construction.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class AppDetailCloseListener implements View.OnClickListener { // this
																// code
																// is
																// executed
																// in UI
																// thread
	
	final AppDetailActivity activity;

	AppDetailCloseListener(final AppDetailActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
