/*
 * Lets the protocol dialog tell its caller that the user agreed.
 */
package com.qihoo.tv.remotecontrol.ui;

/**
 * Raised once the user has accepted the protocol in its dialog.
 */
public interface AgreementCallback {
	void onAgreed();
}
