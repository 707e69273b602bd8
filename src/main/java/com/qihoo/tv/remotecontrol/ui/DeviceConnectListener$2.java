package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Shown when the network connection to the device failed.
 */
class DeviceConnectListener$2 implements Runnable {
    final DeviceConnectListener owner;

    DeviceConnectListener$2(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "网络连接失败");
    }
}
