/*
 * When the agreement link is tapped, opens the protocol dialog over the welcome screen. Agreeing
 * in that dialog checks the agreement box through an AgreementCheckCallback.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.util.DialogHelper;

class AgreementClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	AgreementClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DialogHelper.showProtocolDialog(activity, new AgreementCheckCallback(AgreementClickListener.this)).show();
	}
}
