/*
 * Reports playback started from the detail page as one HTTP GET on a background thread, with
 * from=detail and status=good fixed in the query. Device id, version, model and channel come from
 * DeviceInfo and the application. A 200 reply is logged, and all failures are caught and printed.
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

class PlayDetailStatThread extends Thread {
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "xiangqingbofang");
			// v and m_v both take getVersionName(). A space in the model or channel, such as "Mi
			// 4", is escaped to %20 on the next line.
			String uri = "http://api.tvremote.example/shouji/moviestat?from=detail&status=good&mid=" + DeviceInfo.getDeviceId() + "&type=phone&v=" + DeviceInfo.getVersionName()
					 + "&m_v=" + DeviceInfo.getVersionName() + "&model=" + DeviceInfo.getModel() + "&channel=" + Application.getInstance().getChannel();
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
