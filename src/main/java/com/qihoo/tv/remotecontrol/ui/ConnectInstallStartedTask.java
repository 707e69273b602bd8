/*
 * Shows a fixed toast through ToastUtil on the owner's activity when run and writes no field, so
 * running it twice only shows the toast twice.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Tells the user installation of the built-in app package has started.
 */
class ConnectInstallStartedTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectInstallStartedTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "开始安装内置应用包");
    }
}
