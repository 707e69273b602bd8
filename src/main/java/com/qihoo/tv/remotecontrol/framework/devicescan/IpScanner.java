/*
 * Drives a scan. start fills IpQueue and launches workers, each worker probes addresses through
 * scan, and the last worker's finish call reports the end. RemoteController.scanFinished silences
 * both reports once it is set.
 */
package com.qihoo.tv.remotecontrol.framework.devicescan;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.ScanListener;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;

/**
 * Sweeps the phone's Wi-Fi /24 for hosts with the TV service (12333) or adb (5555) open.
 */
public class IpScanner {

	static final int COUNT = 254;

	private Context context;

	private ScanListener listener;

	public IpScanner(Context context, ScanListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Queues x.y.z.1 to x.y.z.254 of the phone's address and gives the pool one runnable per
	 * address. onScanFinished reports the end of the sweep.
	 */
	public void start(ExecutorService pool) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// The int holds the address's first byte lowest.
		int addr = wm.getConnectionInfo().getIpAddress();
		String prefix = (addr & 0xff) + "." + (addr >> 8 & 0xff) + "." + (addr >> 16 & 0xff) + ".";
		QLogUtil.logWarning("IpScanner", "scan " + prefix + "1-" + COUNT);
		IpQueue queue = IpQueue.getInstance();
		// Clearing the queue and resetting the count first keeps leftovers of a previous scan from
		// being probed or counted.
		queue.clear();
		IPScanQueueRunnable.finishnum = 0;
		for (int i = 1; i <= COUNT; i++) {
			queue.add(prefix + i);
		}
		// Extra workers find the queue empty and exit at once; the pool's size decides how many
		// probes run in parallel.
		for (int i = 0; i < COUNT; i++) {
			pool.execute(new IPScanQueueRunnable(this));
		}
	}

	/**
	 * A device's model is the one cached for its address on this Wi-Fi, else the address itself.
	 */
	void scan(String ip) {
		// Port 5555 is probed only when 12333 does not answer.
		if (ScanUtils.isServiceRunning(ip) || ScanUtils.isAdbPortOpen(ip)) {
			DeviceInfo device = new DeviceInfo();
			device.ip = ip;
			device.model = ScanUtils.getSavedModel(context, ip);
			try {
				// A failed lookup falls back to the address as the host name.
				device.hostName = InetAddress.getByName(ip).getHostName();
			} catch (Exception e) {
				device.hostName = ip;
			}
			QLogUtil.logWarning("IpScanner", "found " + device.model + "@" + ip);
			if (!RemoteController.scanFinished) {
				listener.onDeviceFound(device);
			}
		}
	}

	void finish() {
		QLogUtil.logWarning("IpScanner", "sweep finished");
		if (!RemoteController.scanFinished) {
			listener.onScanFinished();
		}
	}
}
