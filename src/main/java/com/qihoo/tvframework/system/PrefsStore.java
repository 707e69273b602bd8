/*
 * Reads and writes single string values by file and key; get and put fix the file to DEFAULT_FILE,
 * so callers name only the key.
 */
package com.qihoo.tvframework.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in private SharedPreferences files. get/put use the file DEFAULT_FILE.
 */
public class PrefsStore {
	private static final String DEFAULT_FILE = "prefs_store";

	public static String getString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes before it returns, so a read straight after sees the value; its boolean
		// result is not checked.
		editor.commit();
	}

	public static String get(Context context, String key, String defValue) {
		return getString(context, DEFAULT_FILE, key, defValue);
	}

	public static void put(Context context, String key, String value) {
		putString(context, DEFAULT_FILE, key, value);
	}
}
