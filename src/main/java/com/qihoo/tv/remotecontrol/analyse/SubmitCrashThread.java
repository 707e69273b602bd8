package com.qihoo.tv.remotecontrol.analyse;

import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.HashUtil;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.DeviceInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Submits crash text as one GET on its own thread; callers get no result and no error.
 */
class SubmitCrashThread extends Thread {
	private final String crashInfo;

	SubmitCrashThread(String crashInfo) {
		this.crashInfo = crashInfo;
	}

	@Override
	public void run() {
		// This log line sits outside the try, so the crash text is logged even when building or
		// sending the request fails.
		QLogUtil.logWarning("Analyse", "发送crash ____ " + crashInfo);
		DefaultHttpClient httpClient = null;
		try {
		// crashInfo is URL-encoded after the fixed type=tv and tvv=1.0.8, as a stack trace holds
		// line breaks and tabs.
		String uri = "http://s.tvremote.example/tv_assistant/error.htm?type=tv&tvv=1.0.8" 
				+  "&m_v=" + DeviceInfo.getVersionName() + "&model=" + DeviceInfo.getModel() + "&channel=" + Application.getInstance().getChannel()
				+ "&errordesc=" + HashUtil.encode(crashInfo);
		// HttpGet rejects a literal space, so spaces in the model name become %20.
		uri = uri.replace(" ", "%20");
		HttpGet httpGet = new HttpGet(uri);
		BasicHttpParams params = new BasicHttpParams();
		int timeoutConnection = 20000;
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		int timeoutSocket = 120000;
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		httpClient = new DefaultHttpClient(params);
		HttpResponse response = httpClient.execute(httpGet);
		// The status is logged here so any failed submission shows up in the log.
		QLogUtil.logWarning("Analyse", "submit crash status is " + response.getStatusLine().getStatusCode());
		// The status code is read but not checked; the body is logged either way.
		response.getStatusLine().getStatusCode();
		HttpEntity httpEntity = response.getEntity();
		String entity = EntityUtils.toString(httpEntity, "utf-8");
		QLogUtil.logWarning("Analyse", entity);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
}
