/*
 * Shows the activity's shared progress dialog, creating it with a default Chinese title and
 * message when none exists yet.
 */
package com.qihoo.tv.remotecontrol;

import android.app.ProgressDialog;

class ShowDefaultProgressRunnable implements Runnable {
    final BasicRemoteControlActivity activity;
    ShowDefaultProgressRunnable(BasicRemoteControlActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Texts are set only on creation, so a dialog made earlier by another runnable keeps its
        // earlier title and message.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle("提示");
            activity.progressDialog.setMessage("加载中，请稍后");
        }
        // Dismissing first means an already visible dialog is hidden and then shown again as the
        // same instance.
        activity.progressDialog.dismiss();
        activity.progressDialog.show();
    }
}
