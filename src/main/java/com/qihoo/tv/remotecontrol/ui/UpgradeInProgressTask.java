/*
 * Shows a fixed progress toast on the state listener's activity and writes no field, so versionOk
 * also keeps its value.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Progress notice only. It leaves upgrading set.
 */
class UpgradeInProgressTask implements Runnable {
    final MainStateListener owner;

    UpgradeInProgressTask(MainStateListener mainStateListener) {
        owner = mainStateListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "正在更新最新应用，请稍等");
    }
}
