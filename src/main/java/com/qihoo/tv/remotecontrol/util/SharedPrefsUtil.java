/*
 * Reads and clears the cached app list in one private preferences file: loadApps parses the JSON,
 * getApps wraps a non-empty result in a list, loadCount falls back to "0", and clearCacheApps
 * drops both keys.
 */
package com.qihoo.tv.remotecontrol.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

import java.util.ArrayList;

/**
 * The box's app list cached in the private "sp_myapp" file: "apps" holds a RemoteApp as JSON and
 * "count" the number of apps with an update, as a decimal string.
 */
public class SharedPrefsUtil {
	private static final String FILE = "sp_myapp";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * The cached app list, or one with no apps when nothing is cached. Its data is never null.
	 */
	public static RemoteApp loadApps(Context context) {
		// With no cached entry the JSON "{}" is parsed, so data can come back null, and the next
		// check replaces it with an empty list.
		RemoteApp app = new Gson().fromJson(prefs(context).getString("apps", "{}"), RemoteApp.class);
		if (app.data == null)
			app.data = new ArrayList<RemoteAppInfo>();
		return app;
	}

	/**
	 * The cached list as its only element, or empty when no apps are cached.
	 */
	public static ArrayList<RemoteApp> getApps(Context context) {
		ArrayList<RemoteApp> apps = new ArrayList<RemoteApp>();
		RemoteApp app = loadApps(context);
		// An empty list gives an empty result, so callers never get a one-element list that holds
		// no apps.
		if (app.data.size() > 0)
			apps.add(app);
		return apps;
	}

	public static String loadCount(Context context) {
		return prefs(context).getString("count", "0");
	}

	public static void clearCacheApps(Context context) {
		// commit writes before it returns, so a later loadApps reads no apps and loadCount reads
		// "0".
		prefs(context).edit().remove("apps").remove("count").commit();
	}
}
