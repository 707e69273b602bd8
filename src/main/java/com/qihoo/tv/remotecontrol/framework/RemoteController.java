/*
 * Lets a phone control a target device over the network. It scans the network for devices, keeps
 * the last connected device in preferences, and runs adb commands through Runtime.exec to connect
 * to the device, install a bundled APK and launch an activity on it. Callers share one instance
 * obtained from getInstance. The upgrade path is installInnerApp, which runs on a background
 * thread: it calls ScanUtils.adbConnect, then installInnerApk (writeAssetApk, then installApk),
 * then startService, and reports each outcome to an InstallCallback. Scan state is shared through
 * the static scanFinished flag, IpQueue and IPScanQueueRunnable.finishnum, which startScan and
 * stopScan set and reset.
 */
package com.qihoo.tv.remotecontrol.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.devicescan.IPScanQueueRunnable;
import com.qihoo.tv.remotecontrol.framework.devicescan.IpQueue;
import com.qihoo.tv.remotecontrol.framework.devicescan.IpScanner;
import com.qihoo.tv.remotecontrol.framework.devicescan.ScanUtils;
import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.PrefsStore;
import com.qihoo.tvframework.system.WifiInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteController {

	/**
	 * Static, so scan code elsewhere can read it: startScan sets it to false and stopScan sets it
	 * to true.
	 */
	public static boolean scanFinished = false;

	/**
	 * The first startScan creates it with 200 fixed threads, and later scans reuse it.
	 */
	ExecutorService threadPool;

	/**
	 * The first startScan builds it, and later scans reuse it, so it keeps the listener it was
	 * first built with even after scanListener is replaced.
	 */
	IpScanner scanner;

	/* 安装结果 */
	String installResult = null;

	/**
	 * Holds the listener from the latest startScan; stopScan calls its onScanFinished if it is
	 * set.
	 */
	ScanListener scanListener;

	HashMap cache = new HashMap();

	ArrayList devices = new ArrayList();

	/**
	 * Holds the device handed to connectDevice, set before the connect thread starts.
	 */
	DeviceInfo connectingDevice;

	/* 当前连接的设备（如果没有连接为空） */
	private DeviceInfo currentDevice;

	private Context context;

	public RemoteController(Context context) {
		this.context = context;
	}

	public DeviceInfo getCurrentDevice() {
		return currentDevice;
	}

	public void setCurrentDevice(DeviceInfo currentDevice) {
		this.currentDevice = currentDevice;
	}

	private static RemoteController instance;

	/**
	 * Creates the instance lazily; the context passed on later calls is ignored, so the first
	 * caller's context is kept.
	 */
	public static RemoteController getInstance(Context context) {
		if (instance == null) {
			instance = new RemoteController(context);
		}
		return instance;
	}
	
	/**
	 * Returns the SSID stored by saveLastDevice, or an empty string if none was saved or it was
	 * cleared.
	 */
	public String getLastSsid(){
		return PrefsStore.getString(context, "RDevice_last", "wininame", "");
	}
	

	/**
	 * Rebuilds a DeviceInfo holding only ip and model from preferences. Returns null unless both
	 * stored strings are non-empty, for example after saveLastDevice(ctx, null) blanked them.
	 */
	public DeviceInfo getLastDevice() {
		DeviceInfo device = null;
		String addr = PrefsStore.getString(context, "RDevice_last", "RDevice_ip", "");
		String name = PrefsStore.getString(context, "RDevice_last", "RDevice_name", "");
		if (!"".equals(addr) && !"".equals(name)) {
			device = new DeviceInfo();
			device.ip = addr;
			device.model = name;
		}
		return device;
	}
	
	

	/**
	 * 保存最近一次连接的设备
	 * 
	 * @param ctx
	 * @param d
	 */
	public void saveLastDevice(Context ctx, DeviceInfo d) {
		// A null device clears currentDevice and blanks all three stored keys, so getLastDevice
		// then returns null and getLastSsid returns an empty string.
		if (d == null) {
			this.currentDevice = null;
			PrefsStore.putString(ctx, "RDevice_last", "RDevice_ip", "");
			PrefsStore.putString(ctx, "RDevice_last", "RDevice_name", "");
			PrefsStore.putString(ctx, "RDevice_last", "wininame", "");
		} else {
			this.currentDevice = d;
			PrefsStore.putString(ctx, "RDevice_last", "RDevice_ip", d.ip);
			PrefsStore.putString(ctx, "RDevice_last", "RDevice_name", d.model);
			// Stores the Wi-Fi network the device was saved on, which getLastSsid reads back.
			PrefsStore.putString(ctx, "RDevice_last", "wininame", WifiInfoUtil.getCurrentSsid(ctx));
		}
	}

	public DeviceInfo getConnectingDevice() {
		return connectingDevice;
	}

	public void setConnectingDevice(DeviceInfo connectingDevice) {
		this.connectingDevice = connectingDevice;
	}

	/**
	 * 连接指定设备
	 * 
	 * @param d
	 * @param conncallback
	 */
	public void connectDevice(DeviceInfo d, OperatorListener conncallback) {
		// Recorded before the thread starts so getConnectingDevice reflects the attempt at once;
		// the outcome reaches the caller through conncallback from ConnectDeviceThread.
		this.connectingDevice = d;
		new ConnectDeviceThread(this, d, conncallback).start();
	}

	/**
	 * 断开当前连接
	 */
	public void disconnect() {
		// Does nothing when no device is current, and it leaves currentDevice itself unchanged.
		if (currentDevice != null) {
			RemoteSocketClient client = RemoteSocketClient.getInstance();
			if (client != null) {
				client.disconnect();
			}
		}
	}
	
	

	/**
	 * adb 连接
	 * 
	 * @param d
	 */
	public static boolean adbConnect(DeviceInfo d) {
		boolean adbConnectRlt = false;
		try {
			// waitFor blocks until adb exits, and only then is its output read.
			Process process = Runtime.getRuntime().exec("adb connect " + d.ip);
			int status = process.waitFor();
			InputStream inputstream = process.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
			String line = null;
			StringBuffer rlt = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				rlt.append(line);
			}
			QLogUtil.logWarning("connect", "adb connect " + d.ip + "____rlt is " + rlt.toString());
			// Success needs exit code 0, non-empty output, and output containing neither "unable"
			// nor "Error"; for example, exit 0 with empty output counts as failure.
			if (status == 0 && !rlt.toString().contains("unable") && !rlt.toString().contains("Error") && !"".equals(rlt.toString())) {
				adbConnectRlt = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return adbConnectRlt;
	}

	/**
	 * 通过adb shell启动tvstore服务
	 * 
	 * @param d
	 */
	public boolean startService(DeviceInfo d) {
		// Targets the device on port 5555 and starts EnterActivity of com.qihoo.tvstore with the
		// string extra mobile set to "0".
		String commStr = "adb -s " + d.ip + ":5555" + " shell am start -n " + "com.qihoo.tvstore" + "/.index.EnterActivity -e mobile 0";
		return execAdbCommand(commStr);
	}

	public boolean execAdbCommand(String commStr) {
		boolean adbConnectRlt = false;
		try {
			Process process = Runtime.getRuntime().exec(commStr);
			int status = process.waitFor();
			InputStream inputstream = process.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
			String line = null;
			StringBuffer rlt = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				rlt.append(line);
			}
			QLogUtil.logWarning("connect", commStr + "____rlt is " + rlt.toString());
			// Counts as failure if the output contains "Error" or the exit status is non-zero;
			// anything else, including empty output, counts as success.
			if ((rlt.toString().contains("Error") || status != 0)) {

			} else {
				adbConnectRlt = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return adbConnectRlt;
	}

	public boolean installApk(DeviceInfo d, String apkPath) {
		// Reset first so that a result from an earlier install is not reported again;
		// installInnerApp passes this value to onInstallFailed.
		installResult = null;
		if (apkPath != null && !"".equals(apkPath)) {
			boolean adbInstallRlt = false;
			try {
				// -r为替换（可多次安装）
				String commStr = "adb -s " + d.ip + ":5555  install -r " + apkPath;
				QLogUtil.logWarning("connect", commStr);
				Process process = Runtime.getRuntime().exec(commStr);
				InputStream inputstream = process.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
				String line = null;
				StringBuffer rlt = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					rlt.append(line);

				}
				QLogUtil.logWarning("connect", commStr + "____rlt is " + rlt.toString());

				// Only output containing "Success" counts. Any other text leaves installResult null.
				if (rlt.toString().contains("Success")) {
					adbInstallRlt = true;
					installResult = "Success";
				} else if (rlt.toString().contains("ADB_INSTALL_FAILED_INSUFFICIENT_STORAGE") || rlt.toString().contains("ADB_INSTALL_FAILED_DEXOPT") || rlt.toString().contains("ADB_INSTALL_FAILED_DEVICE_NOSPACE")) {
					installResult = "ADB_INSTALL_FAILED_STORAGE";
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			// The result rests on the output text alone, since no exit status is read here.
			return adbInstallRlt;
		}
		return false;

	}

	public boolean installInnerApk(DeviceInfo d) {

		// writeAssetApk returns null on failure, and installApk turns that into false without
		// running adb.
		String apkPath = writeAssetApk();

		return installApk(d, apkPath);

	}

	public String writeAssetApk() {
		/* 释放asset文件 */
		QLogUtil.logWarning("connect", "write asset apk");
		AssetManager assetManager = context.getAssets();
		try {
			// Copies the asset named tvstore.mp3 to test.apk in the external storage root,
			// deleting any earlier copy first so the file holds only this asset's bytes.
			InputStream stream = assetManager.open("tvstore.mp3");
			if (stream != null) {
				String apkFilePath = Environment.getExternalStorageDirectory().getPath();
				File testFile = new File(apkFilePath);
				if (!testFile.exists()) {
					testFile.mkdir();
				}
				apkFilePath = apkFilePath + "/test.apk";

				File apkFile = new File(apkFilePath);
				if (apkFile.exists()) {
					apkFile.delete();
				}
				apkFile.createNewFile();

				return writeStreamToFile(stream, apkFile);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies in 1024-byte chunks and returns the file path only if the copy finished; any
	 * exception yields null. The input stream is closed in every case.
	 */
	private String writeStreamToFile(InputStream input, File file) {
		String path = null;
		OutputStream output = null;
		try {
			try {
				output = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				byte[] buffer = new byte[1024];
				int size = 0;
				while ((size = input.read(buffer)) != -1) {
					output.write(buffer, 0, size);
				}
				output.flush();
			} finally {
				output.close();
			}
			QLogUtil.logWarning("RemoteController", "write apk finish");
			path = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * Resets the shared scan state (empties the queue and zeroes finishnum) before notifying the
	 * listener, so a later startScan begins from an empty queue.
	 */
	public void stopScan() {
		QLogUtil.logWarning("RemoteController", "扫描结束");
		scanFinished = true;
		IpQueue.getInstance().clear();
		IPScanQueueRunnable.finishnum = 0;
		if (scanListener != null) {
			scanListener.onScanFinished();
		}
	}

	/**
	 * Clears scanFinished before starting so scan workers see a live scan; the context argument is
	 * used only when the scanner is first built.
	 */
	public void startScan(Context context, ScanListener scanListener) {
		scanFinished = false;
		this.scanListener = scanListener;

		if (scanner == null) {
			scanner = new IpScanner(context, scanListener);
		}

		if (threadPool == null) {
			threadPool = Executors.newFixedThreadPool(200);
		}

		scanner.start(threadPool);
	}

	public void installInnerApp(final InstallCallback callback) {
		// Runs on a new thread because each adb step blocks on a process, so every callback is
		// invoked off the calling thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Requires a current device, set by saveLastDevice or setCurrentDevice. Each
				// failure branch reports to StatsReporter and then calls the matching callback.
				final DeviceInfo tvDevice = getCurrentDevice();

				if (ScanUtils.adbConnect(tvDevice.ip)) {
					QLogUtil.logWarning("installInnerApp", "adb connect 成功");
					callback.onAdbConnected();
					// adb connect成功
					if (installInnerApk(tvDevice)) {
						QLogUtil.logWarning("installInnerApp", "install apk 成功");
						// adb install成功
						if (startService(tvDevice)) {
							callback.onServiceStarted();
						} else {
							StatsReporter.reportConnectFailed("升级旧版本时,安装apk成功后,启动service失败");
							QLogUtil.logWarning("installInnerApp", "启动service失败");
							// 启动tvstore服务失败
							callback.onServiceStartFailed();
						}
					} else {
						StatsReporter.reportConnectFailed("升级旧版本时,安装最新apk出错");
						QLogUtil.logWarning("installInnerApp", "安装最新apk出错");
						// adb install失败
						callback.onInstallFailed(installResult);
					}
				} else {
					StatsReporter.reportConnectFailed("升级旧版本时,设备不能adb connect");
					QLogUtil.logWarning("installInnerApp", "设备不能adbconnect" );
					callback.onAdbConnectFailed();
				}
			}
		};
		thread.start();
	}

}
