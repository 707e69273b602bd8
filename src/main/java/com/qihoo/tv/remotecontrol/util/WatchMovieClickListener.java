/*
 * Play handler for the movie dialog: it dismisses DialogHelper's shared watchMovieDialog, not a
 * stored dialog, then, if given, calls the caller's listener with the dialog's content view.
 */
package com.qihoo.tv.remotecontrol.util;

import android.view.View;
import android.view.View.OnClickListener;

class WatchMovieClickListener implements OnClickListener {
    private final OnClickListener listener;
    private final View view;

    WatchMovieClickListener(OnClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.watchMovieDialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
