/*
 * Adds a device to the activity's deviceAdapter. It then either starts a name lookup or caches the
 * device, refreshes the list and resizes the progress bar.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.widget.LinearLayout;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.devicescan.GetDeviceNameThread;
import com.qihoo.tv.remotecontrol.framework.devicescan.ScanUtils;
import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * Adds a found device to the list on behalf of MainDeviceScanCallback.
 */
class DeviceFoundTask implements Runnable {
    final MainDeviceScanCallback owner;
    /**
     * Held from construction. The same object is added to the adapter and then passed to the
     * lookup thread or to the cache.
     */
    private final DeviceInfo device;

    DeviceFoundTask(MainDeviceScanCallback mainDeviceScanCallback, DeviceInfo deviceInfo) {
        owner = mainDeviceScanCallback;
        device = deviceInfo;
    }
    
    @Override
    public void run() {
        QLogUtil.logWarning("MainActivity", "add device__" + device.model + "@" + device.ip);
        // Added before the lookup starts, so the row appears at once under its current model, and
        // the later refresh shows it.
        owner.activity.deviceAdapter.addDevice(device);
        // A model equal to the IP means no name is known yet. A background thread looks it up and
        // reports back to scanCallback. Named devices are cached instead.
        if (device.ip.equals(device.model)) {
            new GetDeviceNameThread(device ,owner.activity.scanCallback, owner.activity).start();
        } else {
            //缓存设备信息
            ScanUtils.saveDevice(owner.activity, device);  
        }
        owner.activity.deviceAdapter.notifyDataSetChanged();
        // Once the list has an entry, the spinner shrinks from 150dp to 100dp.
        if (owner.activity.deviceAdapter.getCount() > 0) {
            // Width and height both come from R.dimen.dip100 through getDimensionPixelOffset,
            // giving a square size in whole pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(owner.activity.getResources().getDimensionPixelOffset(R.dimen.dip100), owner.activity.getResources().getDimensionPixelOffset(R.dimen.dip100));
            owner.activity.progressBar.setLayoutParams(params);
        }
    }
}
