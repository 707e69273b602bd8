/*
 * Stand-in: a small working replacement for the afinal library (net.tsz.afinal), which no
 * package registry serves. Only the members this app calls are here.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests with HttpURLConnection on a background thread; the callback runs on the main
 * thread. Headers added with addHeader go with every later request (a second add replaces).
 */
public class FinalHttp {
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final int TIMEOUT = 10 * 1000;

	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addHeader(String header, String value) {
		synchronized (headers) {
			headers.put(header, value);
		}
	}

	public void get(final String url, final AjaxCallBack<? extends Object> callBack) {
		final Map<String, String> sent;
		synchronized (headers) {
			sent = new LinkedHashMap<String, String>(headers);
		}
		@SuppressWarnings("unchecked")
		final AjaxCallBack<Object> callback = (AjaxCallBack<Object>) callBack;
		// Only onSuccess or onFailure is ever called here, whereas afinal's FinalHttp also calls
		// the callback's onStart before the request and onLoading as data arrives.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					for (Map.Entry<String, String> e : sent.entrySet()) {
						conn.setRequestProperty(e.getKey(), e.getValue());
					}
					final int code = conn.getResponseCode();
					if (code < 200 || code >= 300) {
						final String msg = conn.getResponseMessage();
						post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(new IOException("HTTP " + code), code, msg);
							}
						});
						return;
					}
					final String body = new String(readAll(conn.getInputStream()), "UTF-8");
					post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(body);
						}
					});
				} catch (final IOException e) {
					post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e, 0, e.toString());
						}
					});
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		});
	}

	private static void post(Runnable task) {
		mainHandler.post(task);
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
