/*
 * Calls DialogHelper.showProtocolDialog on the splash guide activity on every click, passing this
 * listener to a new GuideDialogCallback and showing the returned dialog.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.util.DialogHelper;

class GuideAgreementClickListener implements View.OnClickListener {
	final SplashGuideActivity host;

	GuideAgreementClickListener(SplashGuideActivity activity) {
		host = activity;
	}

	public void onClick(View view) {
		// Shows the agreement dialog. Agreeing there ticks the checkbox through
		// GuideDialogCallback.
		DialogHelper.showProtocolDialog(host, new GuideDialogCallback(this)).show();
	}
}
