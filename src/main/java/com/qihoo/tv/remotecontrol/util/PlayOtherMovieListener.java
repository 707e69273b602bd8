/*
 * Confirm handler for the play-other-movie dialog: dismisses it, then hands the dialog's content
 * view to the caller's listener, which must be non-null since there is no check.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

// 手机点播,开始播放
class PlayOtherMovieListener implements OnClickListener {
    private final Dialog dialog;
    private final OnClickListener listener;
    private final View view;

    PlayOtherMovieListener(Dialog dialog, OnClickListener listener, View view) {
        this.dialog = dialog;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onClick(view);
    }
}
