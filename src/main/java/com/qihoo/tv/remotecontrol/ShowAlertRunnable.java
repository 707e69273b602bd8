/*
 * Builds and shows a fresh alert dialog titled hi with the given message on each run.
 */
package com.qihoo.tv.remotecontrol;

import android.app.AlertDialog;

class ShowAlertRunnable implements Runnable {
    final BasicRemoteControlActivity activity;
    private final String msg;
    ShowAlertRunnable(BasicRemoteControlActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }
    @Override
    public void run() {
        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("hi")
                .setMessage(msg)
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }
}
