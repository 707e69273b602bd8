/*
 * Sends one statistics ping to the mobileinfo endpoint with the fixed code=1006, the app version
 * and the device id. The GET is made on this thread with a 20 s connect and 120 s read timeout. A
 * 200 reply has its body logged, and anything else is caught and printed.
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

class ConnSucStatThread extends Thread {
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "statics_connsuc");
			String uri = "http://api.tvremote.example/shouji/mobileinfo?code=1006&m_v=" + DeviceInfo.getVersionName() + "&mid=" + DeviceInfo.getDeviceId();
			// Only spaces are escaped. A space in the version name or device id would otherwise
			// make HttpGet's URI parsing throw, and the catch would merely print that.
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
