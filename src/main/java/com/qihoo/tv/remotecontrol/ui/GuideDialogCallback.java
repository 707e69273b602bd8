package com.qihoo.tv.remotecontrol.ui;

class GuideDialogCallback implements AgreementCallback {
	final GuideDisagreeClickListener owner;

	GuideDialogCallback(GuideDisagreeClickListener listener) {
		owner = listener;
	}

	/**
	 * This only ticks the box. The user must still press agree to continue.
	 */
	public void onAgreed() {
		owner.host.agreeCheckBox.setChecked(true);
	}
}
