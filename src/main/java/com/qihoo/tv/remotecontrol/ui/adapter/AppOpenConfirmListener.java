package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

/**
 * Confirm button of the interrupt dialog. It repeats the device, connection state and package checks
 * of the direct path, so both paths launch under the same conditions.
 */
class AppOpenConfirmListener implements View.OnClickListener {
    final AppOpenClickListener clickListener;
    private final RemoteAppInfo appInfo;

    AppOpenConfirmListener(AppOpenClickListener appOpenClickListener, RemoteAppInfo appInfo) {
        this.clickListener = appOpenClickListener;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo dvc = RemoteController.getInstance(clickListener.adapter.context)
                .getCurrentDevice();
        if (dvc != null && dvc.connectionState == 2 && !"".equals(appInfo.packageName)) {
            StatsReporter.reportMyAppOpen(appInfo.packageName);
            clickListener.adapter.launchApp(appInfo.packageName, appInfo.softName);
        }
    }

}
