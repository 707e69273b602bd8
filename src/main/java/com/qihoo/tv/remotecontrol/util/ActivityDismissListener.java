/*
 * Click handler for the device-not-connected prompt's confirm button: it asks the stored
 * MainActivity to show its menu, then dismisses the stored dialog, in that order.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tv.remotecontrol.ui.MainActivity;

class ActivityDismissListener implements OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    ActivityDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
        dialog.dismiss();
    }
}
