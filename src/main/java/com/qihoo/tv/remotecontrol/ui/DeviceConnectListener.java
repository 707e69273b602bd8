package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.OperatorListener;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.util.ToastUtil;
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
	 * Start-up timeout. Closes the connect dialog and reports "no device" through
	 * onDeviceFound(null), both on the UI thread.
	 */
	@Override
	public void onTimeout() {
		QLogUtil.logWarning("MainActivity", "startServiceFaild");
		// 打开Service失败
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (activity.connectDialog != null && activity.connectDialog.isShowing()) {
					activity.connectDialog.dismiss();
				}
				activity.onDeviceFound(null);
			}
		});
		// Runs on the calling thread, so the flag can be cleared before the posted dismiss has
		// run.
		if (activity.pendingConnect) {
			activity.pendingConnect = false;
		}
	}

	/**
	 * Same flow as onTimeout; ip is not used.
	 */
	@Override
	public void onError(String ip) {        
	    QLogUtil.logWarning("MainActivity", "installApkFaild");
		// 安装apk失败
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (activity.connectDialog != null && activity.connectDialog.isShowing()) {
					activity.connectDialog.dismiss();
				}
				activity.onDeviceFound(null);
			}
		});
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
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity.connectDialog != null && activity.connectDialog.isShowing()) {
						activity.connectDialog.dismiss();
					}
					activity.wifiSettingLayout.setVisibility(View.GONE);
					activity.remoteButton.setEnabled(true);
					
					// The adapter is reset to the new device before the list redraws.
					activity.deviceAdapter.resetConnect(device);
					activity.deviceAdapter.notifyDataSetChanged();
					
					activity.connectButton.setText(activity.getResources().getString(R.string.wifi_disconnect));
					activity.connectButton.setTextColor(activity.getResources().getColorStateList(R.color.color_search_result_text));
					activity.connectButton.setBackgroundResource(R.drawable.btn_disconnect_selector);
					activity.remoteButton.setOnClickListener(activity.remoteClickListener);
				}
			});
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
        activity.onConnectFailed();  //连接失败时的操作
    }

	@Override
	public void onScanStarted() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.searchButton.setText(activity.getResources().getString(R.string.wifi_search_finish));
				activity.searchButton.setBackgroundResource(R.drawable.btn_search_stop_selector);
				activity.searchButton.setTextColor(MainActivity.stateLightColor);

				// Items are cleared before the refresh so a new scan starts from an empty list.
				activity.deviceAdapter.clearContents(); //启动扫描时先清除当前Item
				activity.deviceAdapter.refreshData();//刷新数据
				activity.deviceAdapter.resetStates();

				activity.notifyDataModeChange();
			}
		});
	}

	@Override
	public void onScanStopped() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.searchButton.setText(activity.getResources().getString(R.string.wifi_search));
				activity.searchButton.setBackgroundResource(R.drawable.btn_search_selector);
                
				// Text is light when the adapter is missing or holds at least one device, and dark
				// when it is empty. A missing adapter also skips notifyDataModeChange.
				if(activity.deviceAdapter==null){
					activity.searchButton.setTextColor(MainActivity.stateLightColor);
					return;
				}else{
					if (activity.deviceAdapter.getCount() >= 1) {
						activity.searchButton.setTextColor(MainActivity.stateLightColor);
					} else {
						activity.searchButton.setTextColor(MainActivity.stateDarkColor);
					}
				}
				activity.notifyDataModeChange();
			}
		});
	}

	@Override
	public void onDisconnected() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				activity.disconnectDevice();
			}
		});
	}

	/**
	 * Same disconnect as onDisconnected, plus a toast saying the TV side restarted its service.
	 */
	@Override
	public void onReset() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.disconnectDevice();
				ToastUtil.showToast(activity, "设备重置，电视端重启服务");
			}
		});
	}

    /**
     * Only shows the adb debugging hint; no connection state changes here.
     */
    @Override
    public void onConnected() {
       ToastUtil.showToast(activity, "请确定设备adb调试已开启,如果设备已开启，建议手动关闭后重新开启");        
    }


}
