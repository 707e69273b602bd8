/*
 * Downloads the upgrade APK named by the updateURL extra and hands it to the system installer.
 * onStart stores the URL and creates the notification channel. A bound client then calls
 * DownloadBinder.startDownload, which runs downloadFile on a worker thread. downloadFile streams
 * the body to external or internal storage, sending progress through publishProgress to
 * progressHandler and failures to resultHandler; both handlers update notifications, install or
 * toast. The volatile cancelled flag, shared by the binder, the worker and onDestroy, stops the
 * read loop between chunks.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.storage.StoragePaths;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("HandlerLeak")
public class DownloadService extends Service
{

	private static final String appName = "DemoTV助手";
	private static final String CHANNEL_ID = "download";
	/**
	 * Created with the service itself, so binder calls act on this instance's fields.
	 */
	private DownloadBinder binder = new DownloadBinder(this);
	Notification notification;
	NotificationManager notificationManager;
	Context context = this;
	File apkFile;
	private static final String apkFileName = "/demotvhelper.apk";
	/**
	 * Set from getContentLength, which is -1 when the server sends no length.
	 */
	private int contentLength;
	private int downloadedBytes;
	/**
	 * Holds the byte count of the most recent read, not a rate; the progress handler shows it with
	 * a b/s label.
	 */
	int speed;
	/**
	 * Volatile because the binder thread, the main thread and the download thread all read or
	 * write it; true means the read loop must stop.
	 */
	volatile boolean cancelled;
	UpdateVersion updateVersion = null;
	private String updateUrl = "";

	public DownloadService()
	{}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (intent != null)
		{
			// A missing extra leaves updateUrl null; the URL constructor in downloadFile then
			// fails, and the catch blocks send message 0.
			updateUrl = intent.getStringExtra("updateURL");
			// notificationManager is set only here, so onStart must run with an intent before
			// startDownload, which calls updateNotification.
			notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
			cancelled = true;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops a running read loop once the service is destroyed.
		cancelled = true;
	}

	void updateNotification(int type)
	{
		// Both ids are cleared first because the notification id equals type: 0 for progress and 1
		// for finished, matching the cancel(0) calls in the handlers.
		notificationManager.cancel(0);
		notificationManager.cancel(1);
		switch (type)
		{
			case 0: // 下载进度
				long when = System.currentTimeMillis();
				notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher).setTicker("DemoTV助手开始下载").setWhen(when).build();
				// Ongoing, so the user cannot swipe the progress notification away while the
				// download runs.
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
				view.setTextViewText(R.id.fileName, "正在下载DemoTV助手");
				notification.contentView = view;
				Intent intent = new Intent(this, MainActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				break;
			case 1: // 下载完成
				QLogUtil.logWarning("DownloadService", "下载完毕");
				long finishedWhen = System.currentTimeMillis();
				Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher).setTicker("下载完毕").setWhen(finishedWhen).setAutoCancel(true);
				Intent installIntent = new Intent();
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction(Intent.ACTION_VIEW);
				String mimeType = getMimeType(apkFile);
				installIntent.setDataAndType(Uri.fromFile(apkFile), mimeType);
				PendingIntent installContentIntent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
				notification = builder.setContentTitle(appName).setContentText("已下载完毕").setContentIntent(installContentIntent).build();
				// Runs from message 1 just before installApk; stopping ends the started service,
				// and setting cancelled to true makes isCancelled report the download as over.
				this.stopSelf();
				cancelled = true;
				break;
		}
		notificationManager.notify(type, notification);
	}

	private int lastPercent;

	final void downloadFile()
	{

		InputStream ins = null;
		FileOutputStream fos = null;
		// Counters are reset on each run so figures from an earlier download do not carry into
		// this one.
		contentLength = 0;
		speed = 0;
		downloadedBytes = 0;
		lastPercent = 0;

		try
		{
			// 建立连接
			URL url = new URL(updateUrl);
			URLConnection con = url.openConnection();
			con.connect();
			contentLength = con.getContentLength();
			ins = con.getInputStream();

			if (ins == null)
			{
				Log.d("tag", "error");
				throw new RuntimeException("stream is null");
			}
			// 下载到外存储
			if (Environment.getExternalStorageState().equals("mounted"))
			{
				QLogUtil.logWarning("sd卡路径", StoragePaths.externalDir + "/demotvhelper.apk");
				File externalFile = new File(StoragePaths.externalDir);
				if (!externalFile.exists())
				{
					// mkdir creates only the last directory, so the parent of
					// StoragePaths.externalDir must already exist.
					externalFile.mkdir();
				}
				// apkFileName begins with a slash, so this yields externalDir followed by
				// /demotvhelper.apk.
				apkFile = new File(externalFile + apkFileName);
			} else
			// 下载到内部存储
			{

				String innerPath = StoragePaths.dataDir + this.context.getPackageName() + "/" + apkFileName;
				QLogUtil.logWarning("手机内部存储路径", innerPath);
				apkFile = new File(innerPath);
				// The file must exist before its mode can be opened to the installer.
				apkFile.createNewFile();
				PermissionUtil.chmod("777", innerPath);
			}

			if (!apkFile.exists())
				apkFile.createNewFile();
			QLogUtil.logWarning("DownloadService", apkFile.getAbsolutePath());
			fos = new FileOutputStream(apkFile);
			// Uses one-megabyte chunks; each loop pass writes one read and may post a progress
			// update.
			byte[] buf = new byte[1024 * 1024];

			// read returns -1 at the end of the stream, which ends the loop; cancelled is tested
			// before each read.
			while (cancelled == false && (speed = ins.read(buf)) > 0)
			{
				fos.write(buf, 0, speed);
				downloadedBytes += speed;

				publishProgress(0);
			}
			// A cancelled download deletes the partial file and only clears the notification; a
			// complete one sends message 1, which shows the finished notification and starts the
			// installer.
			if (cancelled)
			{
				progressHandler.sendEmptyMessage(2);
				apkFile.delete();
			} else
				progressHandler.sendEmptyMessage(1);

		} catch (MalformedURLException e)
		{
			resultHandler.sendEmptyMessage(0);
		} catch (FileNotFoundException e)
		{
			// Reached when HttpURLConnection reports a missing server file, and also when the
			// local output file cannot be opened; this catch must come before IOException because
			// it is a subclass.
			e.printStackTrace();
			resultHandler.sendEmptyMessage(1);
		} catch (IOException e)
		{
			e.printStackTrace();
			resultHandler.sendEmptyMessage(0);
		} catch (Exception e)
		{
			// Catches the stream-is-null RuntimeException above and any other failure, all
			// reported as a connection failure.
			resultHandler.sendEmptyMessage(0);
		} finally
		{
			try
			{
				if (fos != null)
					fos.close();
				if (ins != null)
					ins.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	public void publishProgress(int what)
	{
		// Truncated percent of contentLength; with 1,000,000 bytes in total and 25,000 downloaded,
		// this gives 2.
		int result = (int) (((double) downloadedBytes / (double) contentLength) * 100);
		// Posts only when the percent is at least two above the last one posted: from 2, a 3 is
		// skipped and a 4 is sent; from 99, 100 is not posted, and message 1 then replaces the
		// notification.
		if (result > (lastPercent + 1))
		{
			lastPercent = result;
		} else
			return;
		Message m;
		m = progressHandler.obtainMessage();
		m.what = what;
		m.arg1 = lastPercent;
		progressHandler.sendMessage(m);
	}

	/**
	 * Both handlers are built while the service is constructed, so with no Looper given they bind
	 * to the main thread and run their messages there.
	 */
	private Handler resultHandler = new DownloadResultHandler(this);

	Handler progressHandler = new DownloadProgressHandler(this);

	/**
	 * 使用install的intent进行安装apk
	 * 
	 * @param apkfile
	 *            - apk文件
	 **/
	void installApk(File apkfile)
	{
		Intent intent = new Intent();
		// NEW_TASK is required to start an activity from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(apkfile);
		intent.setDataAndType(Uri.fromFile(apkfile), type);
		this.startActivity(intent);

	}

	/**
	 * 根据扩展名确定文件类型
	 * 
	 * @param file
	 *            - 文件对象
	 * */
	private String getMimeType(File file)
	{
		String type = "*";
		String fileName = file.getName();
		// 获取扩展名
		String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		// 音频文件
		if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf")
				|| extension.equals("ogg") || extension.equals("wav"))
		{
			type = "audio";
		} else if (extension.equals("3gp") || extension.equals("mp4"))
		{
			// 视频文件
			type = "video";
		} else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg")
				|| extension.equals("bmp"))
		{
			// 图片文件
			type = "image";
		} else if (extension.equals("apk"))
		{
			type = "application/vnd.android.package-archive";
		}

		if (!extension.equals("apk"))
		{
			type += "/*";
		}
		return type;
	}

}
