package com.qihoo.tv.remotecontrol.remoteapp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder of the TV's installed apps and its downloads.
 */
public class RemoteApp implements Serializable {
	
	public int total;
	public ArrayList<RemoteAppInfo> data;
	public ArrayList<RemoteDownloadInfo> downloaddata;

	public ArrayList<RemoteAppInfo> getData() {
		return data;
	}

	/**
	 * total as a decimal string, e.g. "12".
	 */
	public String getCount() {
		return String.valueOf(total);
	}
}
