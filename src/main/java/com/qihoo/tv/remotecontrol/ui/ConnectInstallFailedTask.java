/*
 * Tells the user why installing the TV helper through adb failed.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Only the exact cause "ADB_INSTALL_FAILED_STORAGE" gets the storage message. Any other cause,
 * including null, gets the generic failure text.
 */
class ConnectInstallFailedTask implements Runnable {
    final DeviceConnectListener owner;
    private final String cause;

    ConnectInstallFailedTask(DeviceConnectListener deviceConnectListener, String cause) {
        owner = deviceConnectListener;
        this.cause = cause;
    }
    
    @Override
    public void run() {
        // Calling equals on the constant keeps a null cause from throwing.
        if ("ADB_INSTALL_FAILED_STORAGE".equals(cause)) {
            ToastUtil.showToast(owner.activity, "电视空间不足,安装新版TV助手失败，请清理电视空间后重试。");
        } else {
            ToastUtil.showToast(owner.activity, "安装新版TV助手失败，请手动安装最新版TV助手。");
        }
    }
}
