/*
 * Reports uncaught exceptions before the crash goes on. getInstance hands out one shared handler,
 * and init installs it as the default while keeping the handler it replaced. On a crash the stack
 * trace becomes text, is logged and passed to StatsReporter.reportCrash, and after a pause the
 * kept handler gets the exception.
 */
package com.qihoo.tvframework.qlog.crash;

import android.content.Context;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default uncaught-exception handler: sends the stack trace as a crash report (StatsReporter's
 * SubmitCrashThread task), then hands the exception to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler previousHandler;

	private CrashHandler() {
	}

	/**
	 * Synchronized, so two threads calling it first at the same time still share one instance.
	 */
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
		// printStackTrace writes the whole cause chain, so the report holds more than the message
		// of ex.
		ex.printStackTrace(new PrintWriter(writer));
		String crashInfo = writer.toString();
		QLogUtil.logError("CrashHandler", crashInfo);
		StatsReporter.reportCrash(crashInfo);
		// The previous handler usually ends the process, so the report gets a moment to go out.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		// With no earlier handler the report is all that is done, and the thread simply ends.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
