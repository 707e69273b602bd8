/*
 * Confirm handler for the user-agreement dialog: it dismisses the dialog, then calls onAgreed on
 * the callback, which must be non-null.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tv.remotecontrol.ui.AgreementCallback;

class ProtocolAgreeListener implements OnClickListener {
    private final Dialog dialog;
    private final AgreementCallback protocol;

    ProtocolAgreeListener(Dialog dialog, AgreementCallback protocol) {
        this.dialog = dialog;
        this.protocol = protocol;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        protocol.onAgreed();
    }
}
