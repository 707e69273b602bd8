/*
 * Lazily builds and hands out the shared HTTP client.
 */
package com.qihoo.tv.remotecontrol.http;

import org.apache.http.client.HttpClient;

/**
 * The one HttpClient all HttpEngine requests share, built on first use by HttpEngine.createClient.
 */
public class HttpClientProvider {
	private static HttpClient client = null;

	public static synchronized HttpClient getClient() {
		// Runs under the lock, so concurrent first calls still build only one client.
		if (client == null)
			client = HttpEngine.createClient();
		return client;
	}
}
