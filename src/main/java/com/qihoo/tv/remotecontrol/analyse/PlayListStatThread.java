/*
 * Reports playback started from a list as one HTTP GET on a background thread, with from=list and
 * status=good fixed in the query. Device id, version, model and channel fill the remaining
 * parameters. The body of a 200 reply is logged. Other statuses and errors are printed, then the
 * client is shut down.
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

class PlayListStatThread extends Thread {
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "liebiaobofang");
			// Same parameters as PlayDetailStatThread apart from from=list; m_v and v both take
			// getVersionName().
			String uri = "http://api.tvremote.example/shouji/moviestat?from=list&status=good&mid=" + DeviceInfo.getDeviceId() + "&type=phone&m_v=" + DeviceInfo.getVersionName()
					+ "&v=" + DeviceInfo.getVersionName() + "&model=" + DeviceInfo.getModel() + "&channel=" + Application.getInstance().getChannel();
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
