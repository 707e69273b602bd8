/*
 * Marks the failed connection in the device list.
 */
package com.qihoo.tv.remotecontrol.ui;

/**
 * Expects a connecting device to be set when posted. It sets that device's state to -1 and redraws
 * the list.
 */
class ConnectFailedTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectFailedTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        // The redraw below shows the new -1 state.
        owner.activity.remoteController.getConnectingDevice().state = -1;
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
