/*
 * Click handler that only dismisses the dialog it holds; DialogHelper binds it to the
 * play-other-movie dialog's cancel button.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

// 点击取消,再说
class DialogDismissListener implements OnClickListener {
    private final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
