/*
 * Reports an event for one caller-given id as an HTTP GET on a background thread. The query
 * combines that id with the version, model, channel and device id. run applies a 20 s connect and
 * 120 s read timeout, logs the body of a 200 reply, and prints every other outcome from the catch
 * block before shutting the client down.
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

class HaibaoStatThread extends Thread {
	/**
	 * Caller-supplied identifier, inserted into the query with only spaces escaped. A null id is
	 * concatenated as the text "null".
	 */
	private final String id;

	HaibaoStatThread(String id) {
		this.id = id;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "haibao");
			// v and m_v both take DeviceInfo.getVersionName(), so the two parameters carry the
			// same value.
			String uri = "http://api.tvremote.example/shouji/detail?id=" + id + "&type=phone&v=" + DeviceInfo.getVersionName() 
					+ "&m_v=" + DeviceInfo.getVersionName() + "&model=" + DeviceInfo.getModel() + "&channel=" + Application.getInstance().getChannel()
					+ "&mid=" + DeviceInfo.getDeviceId();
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
