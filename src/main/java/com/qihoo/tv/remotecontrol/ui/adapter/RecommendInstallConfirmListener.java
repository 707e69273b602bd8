/*
 * Runs the install-button action once the user confirms the movie-interrupt dialog. It re-reads
 * the item at position from the adapter, so a state change made by onCommand while the dialog was
 * open is taken into account. It mirrors the direct path of RecommendInstallClickListener: launch
 * for state 2, install for -1 and 14, upgrade for 13, then mark the item 10 and disable the
 * button.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tvframework.qlog.QLogUtil;

class RecommendInstallConfirmListener implements View.OnClickListener {
    final RecommendInstallClickListener clickListener;
    private final int position;
    private final RecommendViewHolder holder;

    RecommendInstallConfirmListener(RecommendInstallClickListener recommendInstallClickListener, int position, RecommendViewHolder holder) {
        this.clickListener = recommendInstallClickListener;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the list is null or empty.
        if (clickListener.adapter.items != null && clickListener.adapter.items.size() > 0) {
            clickListener.adapter.selectedPosition = position;
            RecommendItem item = (RecommendItem) clickListener.adapter.items.get(position);
            if (item.getState() == 2) {
                StatsReporter.reportHotAppOpen(item.getPackage_name());
                clickListener.adapter.launchApp(item.getPackage_name(), item.getName());
            } else if (item.getState() == -1 || item.getState() == 13
                    || item.getState() == 14) {
                String appid = item.getAppid();
                // Only installs are counted with reportHotAppInstall here. Upgrades are sent without it.
                if (item.getState() == -1 || item.getState() == 14) {
                    StatsReporter.reportHotAppInstall(item.getPackage_name());
                    clickListener.adapter.installApp(appid, item.getMd5());
                } else if (item.getState() == 13) {
                    clickListener.adapter.upgradeApp(appid, item.getMd5());
                }

                QLogUtil.logWarning(RecommendAdapter.TAG, "appid = " + appid);
                // Marking 10 sends a second tap or confirm on this item to the log-only branch
                // until the TV reports progress.
                item.setState(10);
                holder.install.setText("正在发送");
                Toast.makeText(clickListener.adapter.context, item.getName() + "正在发送到电视上", Toast.LENGTH_SHORT).show();
                holder.install.setEnabled(false);
            } else {
                QLogUtil.logWarning(RecommendAdapter.TAG, "已在安装，请等待");
            }
        }
    }

}
