/*
 * Closes the detail screen on click by calling finish() on the AppDetailActivity it was built
 * with.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class AppDetailBackClickListener implements View.OnClickListener {
	final AppDetailActivity host;

	AppDetailBackClickListener(AppDetailActivity activity) {
		host = activity;
	}

	public void onClick(View view) {
		host.finish();
	}
}
