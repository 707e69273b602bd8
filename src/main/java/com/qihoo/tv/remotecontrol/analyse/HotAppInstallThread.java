/*
 * Reports that a hot-list app was installed, as one HTTP GET on a background thread. The package
 * name is given to the constructor and joined with the device id and version. The reply body is
 * logged for status 200. Every failure, including other statuses, is caught and printed, and the
 * client is shut down in finally.
 */
package com.qihoo.tv.remotecontrol.analyse;

import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.DeviceInfo;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class HotAppInstallThread extends Thread {
	/**
	 * Package name set once at construction. Only its spaces are escaped, so any other reserved
	 * characters pass into the query as they are.
	 */
	private final String pkgName;

	HotAppInstallThread(String pkgName) {
		this.pkgName = pkgName;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "hotapp_install");
			// For pkgName "com.example.app" the query reads
			// tab=hotapp&action=install&pkgname=com.example.app&mid=…&m_v=….
			String uri = "Http://api.tvremote.example/shouji/detail?tab=hotapp&action=install&"
					+ "pkgname=" + pkgName + "&"
					+ "mid=" + DeviceInfo.getDeviceId() + "&"
					+ "m_v=" + DeviceInfo.getVersionName();
			uri = uri.replace(" ", "%20");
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
