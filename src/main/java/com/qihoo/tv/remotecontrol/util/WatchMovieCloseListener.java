/*
 * Close handler that dismisses DialogHelper's shared watchMovieDialog, whichever dialog it
 * currently holds.
 */
package com.qihoo.tv.remotecontrol.util;

import android.view.View;
import android.view.View.OnClickListener;

class WatchMovieCloseListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        DialogHelper.watchMovieDialog.dismiss();
    }
}
