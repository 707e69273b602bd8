/*
 * Sends one activation report as a single HTTP GET on a background thread. run builds a query from
 * DeviceInfo values and the application's channel, escapes spaces, and sends it with a 20-second
 * connect and 120-second read timeout. It logs the body only for a 200 reply. Any failure,
 * including a non-200 status, ends in the catch block and is just printed, so whoever starts the
 * thread gets no result back. Each run owns its own client and shuts it down in finally.
 */
package com.qihoo.tv.remotecontrol.analyse;

import com.qihoo.tv.remotecontrol.system.Application;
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

class ActivationThread extends Thread {
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "jihuo");
			String uri = "http://s.tvremote.example/tv_assistant/ins.htm?type=phone" + "&net=" + DeviceInfo.getNetworkType() + "&v=" + DeviceInfo.getVersionName()
					+ "&m_v=" + DeviceInfo.getVersionName() + "&model=" + DeviceInfo.getModel() + "&channel="
					+ Application.getInstance().getChannel() + "&mid=" + DeviceInfo.getDeviceId() 
					+ "&dep=" + DeviceInfo.getManufacturer() + "&brand=" + DeviceInfo.getBrand();
			// HttpGet parses its argument as a java.net.URI, which rejects a literal space, so a
			// model such as "Mi 4" is sent as "Mi%204". Only spaces are escaped here.
			uri = uri.replace(" ", "%20");
			QLogUtil.logWarning("Analyse", "jihuo url is " + uri);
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
