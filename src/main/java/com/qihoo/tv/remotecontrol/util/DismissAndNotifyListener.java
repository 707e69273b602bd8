/*
 * Click handler for the confirm dialog's button: it dismisses the dialog first, then forwards the
 * click to the caller's listener.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

// 点击关闭当前dialog并通知外部对话框dismiss的事件
class DismissAndNotifyListener implements OnClickListener {
    private final Dialog dialog;
    private final OnClickListener listener;
    private final View view;

    DismissAndNotifyListener(Dialog dialog, OnClickListener listener, View view) {
        this.dialog = dialog;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is allowed; the click then only dismisses.
        if (listener != null) {
            // Passes the dialog's content view, not the clicked button.
            listener.onClick(view);
        }
    }
}
