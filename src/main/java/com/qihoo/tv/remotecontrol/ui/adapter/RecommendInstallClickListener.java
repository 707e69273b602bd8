/*
 * The tap first refreshes adapter.device from the controller, then branches. When no dialog is
 * needed, it acts on the state the adapter last set on the item: 2 launches the app, -1 and 14
 * install, 13 upgrades, and any other state only logs. Sending marks the item 10 and disables the
 * button until the TV reports progress. The confirm dialog hands position and holder to
 * RecommendInstallConfirmListener, which repeats the same state actions.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * Install button handler. With no device it shows the connecting dialog, and in connection state 1
 * the background-connecting dialog. Otherwise it acts on the item's state, asking for confirmation
 * first when the operator reports a movie by cname.
 */
class RecommendInstallClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    private final int position;
    private final RecommendViewHolder holder;

    RecommendInstallClickListener(RecommendAdapter recommendAdapter, int position, RecommendViewHolder holder) {
        this.adapter = recommendAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Stored on the adapter rather than a local, so the adapter keeps the device seen at the
        // last tap.
        adapter.device = RemoteController.getInstance(adapter.context).getCurrentDevice();
        if (adapter.device == null) {
            DialogHelper.showConnectingDialog(adapter.context, (MainActivity) adapter.context);
        } else {
            if (adapter.device.connectionState == 1){
                DialogHelper.showConnectingWithBackground(adapter.context);
            }else{
            RemoteDeviceOperator ro = RemoteDeviceOperator.getInstance();
            // The dialog text depends on the state at tap time: 2 warns that opening interrupts
            // the named movie, and other states ask whether to keep installing.
            if (ro != null && !"".equals(ro.getCname()) && ro.getCname() != null) {
                String msg;
                String title;
                if (((RecommendItem) adapter.items.get(position)).getState() == 2) {
                    title = "确定";
                    msg = "打开应用会中断电影播放，不看《" + ro.getCname() + "》了么？";
                } else {
                    title = "继续安装";
                    msg = "安装应用有可能会影响播放，是否继续安装？";
                }
                Dialog dialog = DialogHelper.showConfirmDialog(adapter.context, msg,
                        title, new RecommendInstallConfirmListener(this, position, holder));
                dialog.show();
            } else {
                // A null or empty list makes the tap do nothing.
                if (adapter.items != null && adapter.items.size() > 0) {
                    adapter.selectedPosition = position;
                    RecommendItem item = (RecommendItem) adapter.items.get(position);
                    if (item.getState() == 2) {
                        StatsReporter.reportHotAppOpen(item.getPackage_name());
                        adapter.launchApp(item.getPackage_name(), item.getName());
                    } else if (item.getState() == -1 || item.getState() == 13
                            || item.getState() == 14) {
                        String appid = item.getAppid();
                        StatsReporter.reportHotAppInstall(item.getPackage_name());
                        if (item.getState() == -1 || item.getState() == 14) {
                            adapter.installApp(appid, item.getMd5());
                        } else {
                            adapter.upgradeApp(appid, item.getMd5());
                        }
                        QLogUtil.logWarning(RecommendAdapter.TAG, "appid = " + appid);
                        // The state is set to 10 and the button relabelled and disabled at once, so a
                        // rebind before the TV's 1003 reply still shows "正在发送" disabled.
                        item.setState(10);
                        holder.install.setText("正在发送");
                        Toast.makeText(adapter.context, item.getName() + "正在发送到电视上", Toast.LENGTH_SHORT).show();
                        holder.install.setEnabled(false);

                    } else {
                        // States 10, 11, 12 and any other value land here, so a tap while sending,
                        // downloading or waiting to install only logs.
                        QLogUtil.logWarning(RecommendAdapter.TAG, "已在安装，请等待");
                    }
                }
            }
        }}
    }
}
