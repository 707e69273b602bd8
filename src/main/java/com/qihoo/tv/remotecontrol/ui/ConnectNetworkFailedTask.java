/*
 * Shows one fixed toast through ToastUtil on owner.activity when run and changes no field, so the
 * connecting device and the list are left as they were.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Shown when the network connection to the device failed.
 */
class ConnectNetworkFailedTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectNetworkFailedTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "网络连接失败");
    }
}
