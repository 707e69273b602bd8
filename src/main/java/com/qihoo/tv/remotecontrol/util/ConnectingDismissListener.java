/*
 * Closes the Dialog given at construction on every click of the view it is set on, with no other
 * effect. Repeated clicks call dismiss again.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only dismisses; attached to the connecting dialog's confirm button.
 */
class ConnectingDismissListener implements OnClickListener {
    private final Dialog dialog;

    ConnectingDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
