/*
 * Shows a fixed toast on the state listener's activity, then sets upgrading to false and versionOk
 * to true, in that order, each time it runs.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Automatic install is not possible. It clears the flags so the next connection is not blocked.
 */
class UpgradeAdbFailedTask implements Runnable {
    final MainStateListener owner;

    UpgradeAdbFailedTask(MainStateListener mainStateListener) {
        owner = mainStateListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "不能自动安装，建议升级TV助手");
        owner.activity.upgrading = false;
        owner.activity.versionOk=true;
    }
}
