/*
 * Shows msg as a short toast, using the activity as context, each time it runs.
 */
package com.qihoo.tv.remotecontrol;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final BasicRemoteControlActivity activity;
    private final String msg;
    ShowToastRunnable(BasicRemoteControlActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }
    @Override
    public void run() {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
