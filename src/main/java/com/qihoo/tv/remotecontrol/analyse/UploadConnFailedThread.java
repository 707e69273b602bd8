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
 * Reports a failed connection as one GET on its own thread; callers get no result and no error.
 */
class UploadConnFailedThread extends Thread {
	private final String failInfo;

	UploadConnFailedThread(String failInfo) {
		this.failInfo = failInfo;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			QLogUtil.logWarning("Analyse", "uploadConnFaild");
			// Unlike the statistics calls, this carries no mid, and type=tv with a fixed
			// tvv=1.0.8; failInfo is URL-encoded, as it may hold line breaks, quotes or '%'.
			String url = "http://s.tvremote.example/tv_assistant/error.htm?mod=connect&constate=0&type=tv&tvv=1.0.8"
					+ "&m_v=" + DeviceInfo.getVersionName()+ "&model=" + DeviceInfo.getModel() + "&channel=" + Application.getInstance().getChannel()
					+ "&errordesc=" + HashUtil.encode(failInfo);
			// HttpGet rejects a literal space, and the model name may contain one, so
			// spaces become %20.
			url = url.replace(" ", "%20");
			HttpGet httpGet = new HttpGet(url);
			BasicHttpParams params = new BasicHttpParams();
			// 20 s to connect; 120000 ms allows 2 minutes of read silence.
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			int timeoutSocket = 120000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			httpClient = new DefaultHttpClient(params);
			HttpResponse response = httpClient.execute(httpGet);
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
