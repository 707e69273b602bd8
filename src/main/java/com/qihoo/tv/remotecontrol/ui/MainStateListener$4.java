package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Automatic install is not possible. It clears the flags so the next connection is not blocked.
 */
class MainStateListener$4 implements Runnable {
    final MainStateListener owner;

    MainStateListener$4(MainStateListener mainStateListener) {
        owner = mainStateListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "不能自动安装，建议升级TV助手");
        owner.activity.upgrading = false;
        owner.activity.versionOk=true;
    }
}
