package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only dismisses; attached to the connecting dialog's confirm button.
 */
class ProtocolDismissListener implements OnClickListener {
    private final Dialog dialog;

    ProtocolDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
