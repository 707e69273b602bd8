/*
 * Chooses one of two fixed toasts from the cause string, then clears upgrading and sets versionOk
 * on the state listener's activity.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Install failed. Only "ADB_INSTALL_FAILED_STORAGE" gets the storage message. Both paths clear
 * upgrading so the install can be retried.
 */
class UpgradeInstallFailedTask implements Runnable {
    final MainStateListener owner;
    private final String cause;

    UpgradeInstallFailedTask(MainStateListener mainStateListener, String cause) {
        owner = mainStateListener;
        this.cause = cause;
    }
    
    @Override
    public void run() {
        // Putting the constant first keeps a null cause from throwing. Null or any other value
        // takes the general message.
        if ("ADB_INSTALL_FAILED_STORAGE".equals(cause)) {
            ToastUtil.showToast(owner.activity, "电视空间不足,安装新版TV助手失败，请清理电视空间后重试。");
        } else {
            ToastUtil.showToast(owner.activity, "安装新版TV助手失败，请手动安装最新版TV助手。");
        }
        owner.activity.upgrading = false;
        owner.activity.versionOk=true;
    }
}
