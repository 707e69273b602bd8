/*
 * One step of the connect feedback shown in the device list.
 */
package com.qihoo.tv.remotecontrol.ui;

/**
 * Sets the connecting device's state to 3, if there is one, and redraws the list.
 */
class ConnectAdbSucceededTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectAdbSucceededTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        if (owner.activity.remoteController.getConnectingDevice() != null) {
            owner.activity.remoteController.getConnectingDevice().state = 3;
        }
        // Redraws even with no connecting device; notifyDataSetChanged must run on the main
        // thread.
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
