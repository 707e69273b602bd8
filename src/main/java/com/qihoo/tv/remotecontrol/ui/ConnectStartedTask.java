/*
 * Writes state on the remote controller's connecting device, then asks the activity's
 * deviceAdapter to redraw the list.
 */
package com.qihoo.tv.remotecontrol.ui;

/**
 * Sets the connecting device's state to 1, if there is one, and redraws the list.
 */
class ConnectStartedTask implements Runnable {
    final DeviceConnectListener owner;

    ConnectStartedTask(DeviceConnectListener deviceConnectListener) {
        owner = deviceConnectListener;
    }
    
    @Override
    public void run() {
        if (owner.activity.remoteController.getConnectingDevice() != null) {
            owner.activity.remoteController.getConnectingDevice().state = 1;
        }
        // Runs whether or not a device was connecting, so the list is redrawn either way.
        owner.activity.deviceAdapter.notifyDataSetChanged();
    }
}
