/*
 * Takes a device given at construction and moves the activity's UI and controller into the
 * connected state for it. It first checks that this device is still the one the activity waits
 * for. Then, only with WiFi enabled, it updates the title, toast, icons, connectionState, spinner
 * and WiFi layout. Last, it hands the device from connecting to current in the controller.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.util.ToastUtil;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.WifiInfoUtil;

/**
 * Applies a successful connection to the UI. With no connecting device it does nothing during a
 * scan, and with another connecting device it does nothing. It also does nothing with an empty
 * list unless an auto-connect is pending. With WiFi on, it clears connecting before setting the
 * current device, so nothing reads a half-updated pair.
 */
class ConnectSucceededTask implements Runnable {
    final DeviceConnectListener owner;
    /**
     * The device the success refers to. It is compared to the controller's connecting device by
     * ip, not by identity.
     */
    private final DeviceInfo device;

    ConnectSucceededTask(DeviceConnectListener deviceConnectListener, DeviceInfo deviceInfo) {
        owner = deviceConnectListener;
        device = deviceInfo;
    }
    
    @Override
    public void run() {
        QLogUtil.logWarning("MainActivity", "connectCallback changeui "
                + owner.activity.remoteController.getConnectingDevice());
        // Read once into a local, so the null check and the ip comparison see the same device.
        DeviceInfo connectingDevice = owner.activity.remoteController.getConnectingDevice();
        // Example: no connecting device while scanning returns at once, no connecting device while
        // not scanning falls through, and a connecting device at a different ip returns.
        if (connectingDevice == null) {
            if (owner.activity.scanning) {
                return;
            }
        } else if (!device.ip.equals(connectingDevice.ip)) {
            return;
        }
        // pendingConnect lets an empty list through, so a pending connect can still finish.
        if (owner.activity.deviceAdapter.getCount() <= 0 && !owner.activity.pendingConnect) {
            return;
        }
        // With WiFi disabled nothing changes, and connecting and pendingConnect keep their values.
        if (WifiInfoUtil.isWifiEnabled(owner.activity)) {
            owner.activity.titleView.setText(device.resolveDisplayName(owner.activity));
            owner.activity.connectedDeviceName = device.resolveDisplayName(owner.activity);
            ToastUtil.showToast(owner.activity, "连接成功！可以装应用到电视上了!");
            int drawable = owner.activity.tagScrollView.isExpanded() ? R.drawable.icon_menu_opened
                    : R.drawable.icon_menu_closed;
            owner.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_connected_left,
                    0, drawable, 0);
            owner.activity.pendingConnect = false;
            device.connectionState = 2;
            owner.activity.deviceAdapter.notifyDataSetChanged();
            owner.activity.progressBar.setVisibility(View.GONE);
            owner.activity.wifiLayout.setVisibility(View.VISIBLE);
            owner.activity.connecting = false;
            owner.activity.remoteController.setConnectingDevice(null);
            owner.activity.remoteController.setCurrentDevice(device);
        }
    }
}
