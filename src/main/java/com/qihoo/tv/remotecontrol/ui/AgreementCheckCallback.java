/*
 * Gets the agreement dialog's result and, on agreement, checks the welcome screen's agreement box
 * by way of the listener that opened the dialog.
 */
package com.qihoo.tv.remotecontrol.ui;

class AgreementCheckCallback implements GuideDialogListener {
	final AgreementClickListener listener;

	AgreementCheckCallback(AgreementClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAgreed() {
		listener.activity.agreeCheckBox.setChecked(true);
	}
}
