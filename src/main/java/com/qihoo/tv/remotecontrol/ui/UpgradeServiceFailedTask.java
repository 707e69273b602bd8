/*
 * Shows a fixed toast on the state listener's activity, then sets upgrading false and versionOk
 * true, the same flag writes as the other upgrade failure tasks.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Service start failed after the install. It clears upgrading and, like the other outcomes, sets
 * versionOk; a later connection checks the version again from its 1001 reply.
 */
class UpgradeServiceFailedTask implements Runnable {
    final MainStateListener owner;

    UpgradeServiceFailedTask(MainStateListener mainStateListener) {
        owner = mainStateListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "启动服务失败，烦请手动打开TV端360电视助手");
        owner.activity.upgrading = false;
        owner.activity.versionOk=true;
    }
}
