/*
 * Serializable record of one installed app on the TV, with its update details and its in-progress
 * update and uninstall flags.
 */
package com.qihoo.tv.remotecontrol.remoteapp;

import java.io.Serializable;

public class RemoteAppInfo implements Serializable {

	public String softName;
	public String packageName;
	public String imgUrl;
	public boolean isUpdate;
	public RemoteUpdateInfo	upinfo;
	public boolean isUninstall;
	public boolean isUpdateing = false;
	public boolean isUninstalling = false;
	
	
	public RemoteAppInfo() {
	}

}
