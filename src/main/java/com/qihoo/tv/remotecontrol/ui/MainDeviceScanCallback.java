package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.framework.ScanListener;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

class MainDeviceScanCallback implements ScanListener {
	
	final MainActivity activity;

    MainDeviceScanCallback(final MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScanFinished() { // scan finish
		QLogUtil.logWarning("MainActivity", "scancallback scannfinish");
        // Posted behind the rows onDeviceFound posted, so the count it reads includes them.
        this.activity.runOnUiThread(this.activity::onScanFinish);
	}

	@Override
	public void onDeviceFound(final DeviceInfo device) { // device found
        this.activity.runOnUiThread(new DeviceFoundTask(this, device));
	}

	@Override
	public void onDeviceNamed(final DeviceInfo deviceInf) {
        // The named device is not passed on. The runnable receives only this callback.
        this.activity.runOnUiThread(new DeviceListRefreshTask(this));
	}

}
