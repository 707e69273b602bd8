/*
 * Asks deviceAdapter on the scan callback's activity to redraw and changes no data itself, so the
 * data must change before it runs.
 */
package com.qihoo.tv.remotecontrol.ui;

/**
 * Only refreshes the device list, for example after a name lookup.
 */
class DeviceListRefreshTask implements Runnable {
    final MainDeviceScanCallback owner;

    DeviceListRefreshTask(MainDeviceScanCallback mainDeviceScanCallback) {
        owner = mainDeviceScanCallback;
    }
    
    @Override
    public void run() {
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
