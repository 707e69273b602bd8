/*
 * Click handler that only dismisses the dialog it holds; DialogHelper binds it to the cancel
 * button of the confirm dialog.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelDismissListener implements OnClickListener {
    private final Dialog dialog;

    CancelDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
