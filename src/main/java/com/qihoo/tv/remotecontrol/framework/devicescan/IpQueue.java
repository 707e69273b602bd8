/*
 * One process-wide queue of addresses shared by all scan workers; ConcurrentLinkedQueue lets them
 * poll it without locks.
 */
package com.qihoo.tv.remotecontrol.framework.devicescan;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Addresses still to be probed. Clearing it ends the scan: the waiting runnables find it empty.
 */
public class IpQueue extends ConcurrentLinkedQueue<String> {

	private static IpQueue instance = new IpQueue();

	public static IpQueue getInstance() {
		return instance;
	}
}
