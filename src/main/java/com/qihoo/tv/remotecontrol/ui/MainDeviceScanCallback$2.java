package com.qihoo.tv.remotecontrol.ui;

/**
 * Only refreshes the device list, for example after a name lookup.
 */
class MainDeviceScanCallback$2 implements Runnable {
    final MainDeviceScanCallback owner;

    MainDeviceScanCallback$2(MainDeviceScanCallback mainDeviceScanCallback) {
        owner = mainDeviceScanCallback;
    }
    
    @Override
    public void run() {
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
