/*
 * Gives the user feedback while a connection is still running.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Tells the user a connection is in progress and sets the connecting device's state to 2, if there
 * is one.
 */
class ConnectInProgressTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectInProgressTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        // The toast is shown even when no connecting device is set.
        ToastUtil.showToast(owner.activity, "正在连接中，请稍等。");
        if (owner.activity.remoteController.getConnectingDevice() != null) {
            owner.activity.remoteController.getConnectingDevice().state = 2;
        }
        // Redraws in every case, so the list shows state 2 as soon as it is set.
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
