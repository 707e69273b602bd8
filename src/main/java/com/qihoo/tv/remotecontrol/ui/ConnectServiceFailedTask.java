/*
 * Shows one fixed toast on owner.activity when run; unlike the success path it touches neither the
 * connecting device, the flags nor the device list.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Shown when the TV-side service could not be started.
 */
class ConnectServiceFailedTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectServiceFailedTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "启动服务失败，请手动开启360TV助手");
    }
}
