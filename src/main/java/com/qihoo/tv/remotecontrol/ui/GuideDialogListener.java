/*
 * Callback for an agreement dialog that adds the agreed event to AgreementCallback.
 */
package com.qihoo.tv.remotecontrol.ui;

public interface GuideDialogListener extends AgreementCallback {
	/**
	 * 确认同意协议，Activity应当勾选协议同意选框
	 */
	void onAgreed();
}
