/*
 * Worker of the sweep: several instances drain the same queue, and the one that completes the last
 * probe ends the scan.
 */
package com.qihoo.tv.remotecontrol.framework.devicescan;

/**
 * Takes addresses from IpQueue until it is empty, probing each one.
 */
public class IPScanQueueRunnable implements Runnable {

	/**
	 * Probes finished in this scan. IpScanner.start and RemoteController.stopScan reset it.
	 */
	public static int finishnum = 0;

	private final IpScanner scanner;

	public IPScanQueueRunnable(IpScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		String ip;
		while ((ip = IpQueue.getInstance().poll()) != null) {
			scanner.scan(ip);
			boolean done;
			synchronized (IPScanQueueRunnable.class) {
				finishnum++;
				// Counted and compared under one lock, so exactly one worker sees 254 and calls
				// finish.
				done = finishnum == IpScanner.COUNT;
			}
			if (done) {
				scanner.finish();
			}
		}
	}
}
