/*
 * When the agreement dialog reports agreement, ticks the guide screen's agree box through the
 * listener's host activity.
 */
package com.qihoo.tv.remotecontrol.ui;

class GuideDialogCallback implements AgreementCallback {
	final GuideAgreementClickListener owner;

	GuideDialogCallback(GuideAgreementClickListener listener) {
		owner = listener;
	}

	public void onAgreed() {
		owner.host.agreeCheckBox.setChecked(true);
	}
}
