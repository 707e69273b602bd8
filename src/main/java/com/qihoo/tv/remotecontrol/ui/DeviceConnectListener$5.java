package com.qihoo.tv.remotecontrol.ui;

/**
 * Expects a connecting device to be set when posted. It sets that device's state to -1 and redraws
 * the list.
 */
class DeviceConnectListener$5 implements Runnable {
    final DeviceConnectListener owner;

    DeviceConnectListener$5(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        owner.activity.remoteController.getConnectingDevice().state = -1;
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
