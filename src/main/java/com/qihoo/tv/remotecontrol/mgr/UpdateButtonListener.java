/*
 * Handles a row's button: it either starts a remote update or cancels one, keeps MgrFragment's
 * loading count in step, and redraws the list.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

class UpdateButtonListener implements View.OnClickListener {
    final AppUpdateAdapter adapter;
    private final RemoteAppInfo info;
    
    UpdateButtonListener(AppUpdateAdapter adapter, RemoteAppInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
    
    @Override
    public void onClick(View v) {
        // On cancel, the count is lowered before the operator is checked; the flag is cleared and
        // the row redrawn only when an operator exists.
        if(this.info.isUpdateing) {
            adapter.counter.decrementLoading();
            // When nothing is left loading, the fragment is refreshed with the number of remaining
            // items.
            if(adapter.counter.getLoadingCount() <= 0) {
                adapter.counter.updateUI(adapter.items.size());
            }
            if(RemoteDeviceOperator.getInstance() != null) {
                RemoteDeviceOperator
                .getInstance().requestAppUpdate(
                    info.packageName,
                    info.upinfo.appid,
                    adapter.listener);
                this.info.isUpdateing = false;
                adapter.notifyDataChanged();
            }
        } else {
            // Without an operator nothing can be sent, so nothing is counted or flagged.
            if(RemoteDeviceOperator.getInstance() == null) {
                // The count is left unchanged here, so a click with no operator has no effect.
                return;
            }
            adapter.counter.incrementLoading();
            // The all-update control is turned off once every item is loading; for example, with 3
            // items, the third start makes the count 3, which is at least 3.
            if(adapter.counter.getLoadingCount() >= adapter.items.size()) {
                adapter.counter.setAllUpdateEnabled(false);
            }
            this.info.isUpdateing = true;
            // The stat is reported before the update request goes to the device.
            StatsReporter.reportAppUpdate(info.packageName);
            RemoteDeviceOperator
                    .getInstance().updateApp(
                        this.info.upinfo.appid,
                        this.info.upinfo.md5,
                        adapter.listener);
            adapter.notifyDataChanged();
        }
    }
}
