/*
 * Gives bound clients control over DownloadService's download through the service's shared
 * cancelled flag.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.os.Binder;

/**
 * 本类继承自Binder，定义开始下载和取消下载操作。
 */
public class DownloadBinder extends Binder
{

	final DownloadService service;

	/**
	 * 构造方法，获取DownloadService实例
	 * 
	 * @param service
	 *            - DownloadService对象
	 */
	public DownloadBinder(DownloadService service)
	{
		this.service = service;
	}

	/**
	 * 本方法用于开始下载
	 */
	public void startDownload()
	{
		// The flag is cleared before the thread starts so the read loop in downloadFile can run;
		// the thread sets it back to true once downloadFile returns, whether by success, failure
		// or cancel.
		service.cancelled = false;

		new Thread()
		{

			@Override
			public void run()
			{
				service.updateNotification(0);
				service.downloadFile();
				service.cancelled = true;
			}
		}.start();
	}

	/**
	 * 本方法用于取消下载
	 */
	public void cancelDownload()
	{
		// The read loop checks this flag only between chunks, so the chunk in hand is still
		// written.
		service.cancelled = true;
	}

	/**
	 * 本函数用于判断是否取消下载
	 * 
	 * @return - 取消下载返回true；如果在下载则返回false
	 */
	public boolean isCancelled()
	{
		return service.cancelled;
	}

}
