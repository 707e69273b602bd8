/*
 * Serializable record of one download: package, an int state, version name and code.
 */
package com.qihoo.tv.remotecontrol.remoteapp;

import java.io.Serializable;

public class RemoteDownloadInfo implements Serializable {

	public String pkgname;
	public int state;
	public String versionname;
	public int versioncode;

	public RemoteDownloadInfo() {
	}

}
