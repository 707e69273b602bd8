/*
 * Shows the shared progress dialog with a caller-supplied title and message, creating the dialog
 * lazily.
 */
package com.qihoo.tv.remotecontrol;

import android.app.ProgressDialog;

class ShowProgressRunnable implements Runnable {
    final BasicRemoteControlActivity activity;
    private final String title, msg;
    ShowProgressRunnable(BasicRemoteControlActivity activity, String title, String msg) {
        this.activity = activity;
        this.title = title;
        this.msg = msg;
    }
    @Override
    public void run() {
        // The dialog is created once and reused afterwards, whichever runnable made it.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }
        // Text is overwritten on every run, unlike the default variant, so a reused dialog shows
        // the new strings.
        activity.progressDialog.setTitle(title);
        activity.progressDialog.setMessage(msg);
        activity.progressDialog.dismiss();
        activity.progressDialog.show();
    }
}
