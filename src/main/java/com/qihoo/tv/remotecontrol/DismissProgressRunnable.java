/*
 * Dismisses the activity's shared progress dialog when one has been created; with no dialog yet,
 * running it does nothing.
 */
package com.qihoo.tv.remotecontrol;

class DismissProgressRunnable implements Runnable {
    final BasicRemoteControlActivity activity;
    DismissProgressRunnable(BasicRemoteControlActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
