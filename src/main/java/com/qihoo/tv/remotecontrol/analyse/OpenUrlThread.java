/*
 * Fetches an arbitrary caller-given URL with one HTTP GET on a background thread, using the same
 * 20 s connect and 120 s read timeout as the statistics threads. A 200 reply's body is logged.
 * Anything else is printed from the catch block.
 */
package com.qihoo.tv.remotecontrol.analyse;

import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class OpenUrlThread extends Thread {
	/**
	 * Full address from the caller; it needs a scheme and host for the client to send it. A null
	 * url throws at replace, which the catch prints before any client is built.
	 */
	private final String url;

	OpenUrlThread(String url) {
		this.url = url;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			// Only spaces are escaped, so the caller must supply any other encoding already
			// applied.
			String uri = this.url.replace(" ", "%20");
			HttpGet httpGet = new HttpGet(uri);
            BasicHttpParams params = new BasicHttpParams();
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
            int timeoutSocket = 120000;
            HttpConnectionParams.setSoTimeout(params, timeoutSocket);
            httpClient = new DefaultHttpClient(params);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode == 200) {
				HttpEntity httpEntity = httpResponse.getEntity();
				String entity = EntityUtils.toString(httpEntity, "utf-8");
				QLogUtil.logWarning("Analyse", entity);
			} else {
				throw new IOException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
}
