package com.qihoo.tvframework.qlog.crash;

import android.content.Context;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Default uncaught-exception handler: sends the stack trace as a crash report (StatsReporter's
 * SubmitCrashThread task), then hands the exception to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler previousHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public void init(Context context) {
		// A second init must not make this handler its own previous one.
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		String crashInfo = writer.toString();
		QLogUtil.logError("CrashHandler", crashInfo);
		try {
			// SubmitCrashThread puts the text into its URL as given, so line breaks are encoded here.
			StatsReporter.startTask7(URLEncoder.encode(crashInfo, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		// The previous handler usually ends the process, so the report gets a moment to go out.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
