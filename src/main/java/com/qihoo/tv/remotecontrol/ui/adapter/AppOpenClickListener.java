/*
 * Handles a tap on a cell of the app grid. When the remote operator has a non-empty cname, it
 * shows a confirm dialog whose button is an AppOpenConfirmListener built from this listener.
 * Otherwise it checks the current device and launches the app through the adapter at once. The
 * adapter field is read by the confirm listener to reach the adapter's context and launchApp.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.app.Dialog;
import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.util.DialogHelper;

class AppOpenClickListener implements View.OnClickListener {
    final MyAppAdapter adapter;
    private final RemoteAppInfo appInfo;

    AppOpenClickListener(MyAppAdapter adapter, RemoteAppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        RemoteDeviceOperator ro = RemoteDeviceOperator.getInstance();
        // The dialog path only shows the prompt, and the device and package checks run later in
        // the confirm listener.
        if (ro != null && !"".equals(ro.getCname())) {
            String msg = "打开应用会中断电影播放，不看《" + ro.getCname() + "》了么？";
            Dialog dialog = DialogHelper.showConfirmDialog(adapter.context, msg,
                    "确定", new AppOpenConfirmListener(this, appInfo));
            dialog.show();
        } else {
            DeviceInfo dvc = RemoteController.getInstance(adapter.context)
                    .getCurrentDevice();
            // The launch needs a current device in connection state 2 and a non-empty package name.
            if (dvc != null && dvc.connectionState == 2 && !"".equals(appInfo.packageName)) {
                StatsReporter.reportMyAppOpen(appInfo.packageName);
                adapter.launchApp(appInfo.packageName, appInfo.softName);
            }
        }
    }

}
