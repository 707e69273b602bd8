/*
 * Runs one connection attempt to a TV on its own thread and reports each stage to the
 * OperatorListener. Port 12333 is probed first. Failing that, the attempt goes through the adb
 * port, adb connect and a service start, and if the start fails, an install of the bundled apk and
 * one more start. Every path that does not end in onDeviceFound ends in onDeviceLost, and an
 * exception also reports the stage trace. The controller's connectingDevice is read to drop
 * attempts that a newer request has replaced.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.devicescan.ScanUtils;
import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * 连接指定设备线程
 *
 */
class ConnectDeviceThread extends Thread {
	final RemoteController controller;

	/**
	 * All callbacks run on this thread, not on the thread that started it.
	 */
	public OperatorListener conncallback;

	public DeviceInfo device4conn;

	public ConnectDeviceThread(RemoteController controller, DeviceInfo device, OperatorListener callback) {
		super();
		this.controller = controller;
		this.device4conn = device;
		this.conncallback = callback;
	}

	/**
	 * An interrupt during Thread.sleep throws InterruptedException, which the catch turns into
	 * onDeviceLost.
	 */
	public void stopConn() {
		this.interrupt();
	}

	@Override
	public void run() {
		// Each stage appends a marker, so the exception report shows how far the attempt got.
		String trace = "";
		try {
			// Sent before the stale check, so a replaced attempt still reports that it started.
			conncallback.onConnectStarted();

			// The request is stale when a newer connectDevice call has changed connectingDevice,
			// so it stops without further callbacks.
			if (controller.connectingDevice == null || !controller.connectingDevice.ip.equals(device4conn.ip)) {

				return;
			}
			// Port 12333 is checked first. The adb path on port 5555 is tried only when the
			// service is not already reachable.
			if (ScanUtils.isServiceRunning(device4conn.ip)) {
				// 12333端口可用，连接成功
				trace += "12333端口可用，连接成功_";
				conncallback.onDeviceFound(device4conn);
			} else {
				trace += "1233端口不可用_";
				// 12333不可用
				if (ScanUtils.isAdbPortOpen(device4conn.ip)) {
					trace += "5555端口可用_";
					// Example: a box reachable only on 5555 whose service starts after adb connect
					// gets onConnectStarted, onAdbPortOpen, onAdbConnected, then onDeviceFound
					// after the 3000 ms wait.
					conncallback.onAdbPortOpen();
					// 5555端口可用
					if (controller.adbConnect(device4conn)) {
						trace += "adb connect成功_";
						conncallback.onAdbConnected();
						// adb connect成功
						if (controller.startService(device4conn)) {

							trace += "adb startService 成功_";
							// Gives the started service 3000 ms before port 12333 is checked
							// again.
							Thread.sleep(3000);
							if (ScanUtils.isServiceRunning(device4conn.ip)) {
								// 通过adb shell启动tvstore服务成功
								conncallback.onDeviceFound(device4conn);
							} else {
								conncallback.onDeviceLost(device4conn);
							}
						} else {
							trace += "adb startService失败_";
							// Falls back to installing the bundled apk, then starts the service
							// once more.
							conncallback.onInstallStarted();
							// adb shell启动tvstore服务失败
							if (controller.installInnerApk(device4conn)) {
								trace += "adb install 成功_";
								// Reported once the install succeeds, whether or not the service
								// then starts.
								StatsReporter.reportInnerApkInstalled();
								// adb install成功
								if (controller.startService(device4conn)) {
									trace += "adb startService 成功_";
									Thread.sleep(3000);
									if (ScanUtils.isServiceRunning(device4conn.ip)) {
										// 启动tvstore服务成功
										conncallback.onDeviceFound(device4conn);
									} else {
										conncallback.onDeviceLost(device4conn);
									}
								} else {
									trace += "adb startService失败_";
									StatsReporter.reportConnectFailed(device4conn.hostName + "启动service 失败");
									// 启动tvstore服务失败
									conncallback.onServiceStartFailed();
									conncallback.onDeviceLost(device4conn);
								}
							} else {
								trace += "adb install 失败_";
								// controller.installResult is read after installInnerApk has
								// returned false and becomes the cause given to onInstallFailed.
								StatsReporter.reportConnectFailed(device4conn.hostName + "安装内置apk失败");
								// adb install失败
								conncallback.onInstallFailed(controller.installResult);
								conncallback.onDeviceLost(device4conn);
							}
						}

					} else {
						trace += "adb connect 失败_";
						StatsReporter.reportConnectFailed(device4conn.hostName + "adbstart命令失败");
						// adb连接失败
						conncallback.onAdbConnectFailed();
						conncallback.onDeviceLost(device4conn);
					}
				} else {
					trace += "5555端口不可用_";
					// With no port open the attempt ends without a failure report, unlike the adb
					// failures above.
					conncallback.onDeviceLost(device4conn);
				}
			}
		} catch (Exception e) {
			// An interrupt from stopConn during a sleep also lands here, so it too is reported
			// with the trace reached so far.
			StatsReporter.reportConnectFailed(device4conn.hostName + "连接异常_" + trace + e.toString());
			e.printStackTrace();
			conncallback.onDeviceLost(device4conn);
			String msg = "断开 连接到_" + device4conn.model + "@" + device4conn.ip;
			QLogUtil.logWarning("connect", msg);
		}
	}
}
