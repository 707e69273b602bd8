/*
 * Runs the shell chmod on a path through Runtime.exec; it neither waits for the process nor checks
 * its exit status, and only logs a launch failure.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import java.io.IOException;

/**
 * 修改文件权限
 */
public class PermissionUtil
{

	// 修改权限
	public static void chmod(String permission, String path)
	{
		try
		{
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
