/*
 * Serializable holder of one app's update details, pairing old and new version names and codes.
 */
package com.qihoo.tv.remotecontrol.remoteapp;

import java.io.Serializable;

public class RemoteUpdateInfo implements Serializable {
	
	public String md5;
	public String appid;
	public String desc;
	public String toVersion;
	public String apksize;
	public String olderVersion;
	public int oldversioncode;
	public int toversioncode;
	
}
