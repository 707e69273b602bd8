/*
 * Clears upgrading and sets versionOk, then passes the current device of the RemoteController
 * singleton, not the activity's remoteController field, to MainActivity.onDeviceSelected.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

/**
 * Upgrade succeeded. It clears the flags and reconnects to the current device through
 * onDeviceSelected, which still requires the same SSID.
 */
class UpgradeSucceededTask implements Runnable {
    final MainStateListener owner;

    UpgradeSucceededTask(MainStateListener mainStateListener) {
        owner = mainStateListener;
    }
    
    @Override
    public void run() {
        // The flags are reset before onDeviceSelected runs, so that call sees upgrading false and
        // versionOk true.
        owner.activity.upgrading = false;
        owner.activity.versionOk = true;
        DeviceInfo device = RemoteController.getInstance(owner.activity).getCurrentDevice();
        // With no current device only the flags change.
        if (device != null) {
            owner.activity.onDeviceSelected(device);
        }
    }
}
