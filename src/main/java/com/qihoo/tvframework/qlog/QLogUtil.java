/*
 * Thin static wrappers over android.util.Log: warning, debug, error and trace map to Log.w, Log.d,
 * Log.e and Log.v under the caller's tag.
 */
package com.qihoo.tvframework.qlog;

import android.util.Log;

/**
 * Static log helpers over android.util.Log. The one-argument forms log under DEFAULT_TAG.
 */
public class QLogUtil {
	private static final String DEFAULT_TAG = "QLog";

	public static void logWarning(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logTrace(String tag, String msg) {
		Log.v(tag, msg);
	}

	/**
	 * logDefault logs at debug level and logMessage at info level.
	 */
	public static void logDefault(String msg) {
		Log.d(DEFAULT_TAG, msg);
	}

	public static void logMessage(String msg) {
		Log.i(DEFAULT_TAG, msg);
	}
}
