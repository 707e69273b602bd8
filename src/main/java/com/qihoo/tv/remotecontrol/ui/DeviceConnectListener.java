package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.framework.OperatorListener;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * 设备连接监听
 */
class DeviceConnectListener implements OperatorListener {

	/**
	 * Every callback acts directly on this activity's fields. Screen changes are posted through
	 * runOnUiThread, but flag changes are not.
	 */
	final MainActivity activity;
	
	DeviceConnectListener(MainActivity activity){
		this.activity=activity;
	}
	
	/**
	 * The TV-side service could not be started. The toast is shown on the UI thread.
	 */
	@Override
	public void onServiceStartFailed() {
		QLogUtil.logWarning("MainActivity", "startServiceFaild");
		// 打开Service失败
		activity.runOnUiThread(new ConnectServiceFailedTask(this));
		// Runs on the calling thread, so the flag can be cleared before the posted toast has
		// run.
		if (activity.pendingConnect) {
			activity.pendingConnect = false;
		}
	}

	/**
	 * Same flow as onServiceStartFailed; cause carries the install result, which picks the toast.
	 */
	@Override
	public void onInstallFailed(String cause) {        
	    QLogUtil.logWarning("MainActivity", "installApkFaild");
		// 安装apk失败
		activity.runOnUiThread(new ConnectInstallFailedTask(this, cause));
		if (activity.pendingConnect) {
			activity.pendingConnect = false;
		}
	}

	@Override
	public void onDeviceFound(final DeviceInfo device) {
		// In MainMessageHandler, 1002 reports a connect timeout and 1001 stops the scan. Both are
		// dropped first so neither fires after a device has answered.
		activity.handler.removeMessages(1002);
		activity.handler.removeMessages(1001);
        DeviceInfo connectDev = activity.remoteController.getConnectingDevice();
        QLogUtil.logWarning("MainActivity", "connectCallback remotecontroller connecting device "+connectDev.model+"@"+connectDev.ip);
        QLogUtil.logWarning("MainActivity", " connectCallback conndevice  success "+device.model+"@"+device.ip);
		// Counts as connected only outside a scan and only when the IP matches the device being
		// connected. Any other answer just cancels the timers above.
		if (!activity.scanning &&device.ip.equals(activity.remoteController.getConnectingDevice().ip)) {
			// 设备已连接
			activity.remoteController.saveLastDevice(activity, device);
			QLogUtil.logWarning("MainActivity", "连接成功device.devicename = " + device.model);
			activity.runOnUiThread(new ConnectSucceededTask(this, device));
			// Called on the callback thread, so it may run before the posted screen update.
			activity.onConnectSuccess(device);
		}
	}

    @Override
    public void onDeviceLost(DeviceInfo device) {
        QLogUtil.logWarning("MainActivity", "connectFaild 连接失败"); 
        activity.handler.removeMessages(1002);  //先移除      
        activity.handler.removeMessages(1001);
        // connecting is cleared only when a connect was pending; onConnectFailed runs either way.
        if(activity.pendingConnect){
            activity.pendingConnect = false;
            activity.connecting = false;
        }
        activity.runOnUiThread(new ConnectFailedTask(this));
        activity.onConnectFailed();  //连接失败时的操作
    }

	@Override
	public void onConnectStarted() {
		activity.runOnUiThread(new ConnectStartedTask(this));
	}

	@Override
	public void onAdbPortOpen() {
		activity.runOnUiThread(new ConnectInProgressTask(this));
	}

	@Override
	public void onAdbConnected() {
		activity.runOnUiThread(new ConnectAdbSucceededTask(this));
	}

	/**
	 * The service did not start through adb, so installing the bundled app package begins.
	 */
	@Override
	public void onInstallStarted() {
		activity.runOnUiThread(new ConnectInstallStartedTask(this));
	}

    /**
     * adb connect failed: only a toast; no connection state changes here.
     */
    @Override
    public void onAdbConnectFailed() {
       activity.runOnUiThread(new ConnectNetworkFailedTask(this));
    }


}
