package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.util.ToastUtil;

/**
 * Service start failed. It clears upgrading and versionOk so a later connection can try the
 * upgrade again.
 */
class MainStateListener$1 implements Runnable {
    final MainStateListener owner;

    MainStateListener$1(MainStateListener mainStateListener) {
        owner = mainStateListener;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "启动服务失败，烦请手动打开TV端360电视助手");
        owner.activity.upgrading = false;
        owner.activity.versionOk=true;
    }
}
