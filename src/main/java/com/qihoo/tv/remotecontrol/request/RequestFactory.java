/*
 * Builds HttpDataRequest objects for the app's content endpoints: recommendations, movies,
 * categories, app detail, search, app lists, zhuanti and hot words. Each build method makes a new
 * request and configures it the same way: gzip on, auth required, no retry, GET. It then sets an
 * HttpTag that is different for each method, a fixed URL and its query parameters. The shared
 * instance holds no fields, so the builders keep no state between calls and only describe a
 * request; they don't send it. Device id, network type, version and channel are read at build
 * time, so each request reflects the current values.
 */
package com.qihoo.tv.remotecontrol.request;

import com.qihoo.tv.remotecontrol.command.HttpDataRequest;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tvframework.system.DeviceInfo;

public class RequestFactory {
	private static RequestFactory instance = null;

	private RequestFactory() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls just
	 * return the cached one.
	 */
	public static synchronized RequestFactory getInstance() {
		if (instance == null) {
			instance = new RequestFactory();
		}
		return instance;
	}
	
	/**
	 * Integer paging arguments become decimal strings, so bgn 20 and cnt 10 add bgn=20 and cnt=10.
	 * No range check is made: zero or negative values are sent as they are.
	 */
	public HttpDataRequest buildHotRecommend(int bgn, int cnt) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_RECOMMEND);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/hotapp/");
		// This endpoint also receives the network type, device id and channel, which are read from
		// DeviceInfo and Application each time a request is built.
		request.addUrlParam("nettype", DeviceInfo.getNetworkType());
		request.addUrlParam("mid", DeviceInfo.getDeviceId());
		request.addUrlParam("channel", Application.getInstance().getChannel());
		request.addUrlParam("v", DeviceInfo.getVersionName());
		request.addUrlParam("bgn", String.valueOf(bgn));
		request.addUrlParam("cnt", String.valueOf(cnt));
		return request;
	}

	/**
	 * Same identity fields as buildHotRecommend except nettype, with mid added last; the order of
	 * addUrlParam calls is the only difference in layout.
	 */
	public HttpDataRequest buildMovieList(int bgn, int cnt) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_MOVIE);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/recommandlist");
		request.addUrlParam("channel", Application.getInstance().getChannel());
		request.addUrlParam("v", DeviceInfo.getVersionName());
		request.addUrlParam("bgn", String.valueOf(bgn));
		request.addUrlParam("cnt", String.valueOf(cnt));
		request.addUrlParam("mid", DeviceInfo.getDeviceId());
		return request;
	}
	
	/**
	 * Only the two paging values are sent; unlike the home endpoints, no device or channel fields
	 * are attached.
	 */
	public HttpDataRequest buildClassify(int bgn, int cnt) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_CLASSIFY);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/classlist");
		request.addUrlParam("bgn", String.valueOf(bgn));
		request.addUrlParam("cnt", String.valueOf(cnt));
		return request;
	}
	
	/**
	 * The numeric id is the only parameter and is sent as a decimal string.
	 */
	public HttpDataRequest buildAppDetail(int id) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_APP_DETAIL);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/app");
		request.addUrlParam("id", String.valueOf(id));
		return request;
	}
	
	/**
	 * The keyword is passed to addUrlParam unchanged; this method does no encoding of its own.
	 */
	public HttpDataRequest buildSearchApp(String kw, int bgn, int cnt) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_SEARCHAPP);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/searchapp");
		request.addUrlParam("bgn", String.valueOf(bgn));
		request.addUrlParam("cnt", String.valueOf(cnt));
		request.addUrlParam("kw", kw);
		return request;
	}
	
	/**
	 * This endpoint pages with start and limit rather than bgn and cnt. Sorting is fixed to
	 * total_download, and the channel goes under the ichannel key.
	 */
	public HttpDataRequest buildAppList(String appClass, String type, int startIndex, int limit) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_LISTAPP);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/list");
		request.addUrlParam("ichannel", Application.getInstance().getChannel());
		request.addUrlParam("orderby", "total_download");
		request.addUrlParam("start", String.valueOf(startIndex));
		request.addUrlParam("limit", String.valueOf(limit));
		request.addUrlParam("class", appClass);
		request.addUrlParam("type", type);
		return request;
	}
	
	/**
	 * The zhuanti id is a string here, unlike buildAppDetail, and is added after the paging
	 * values.
	 */
	public HttpDataRequest buildZhuanti(String id, int bgn, int cnt) {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_ZHUANTI);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/zhuanti");
		request.addUrlParam("bgn", String.valueOf(bgn));
		request.addUrlParam("cnt", String.valueOf(cnt));
		request.addUrlParam("id", id);
		return request;
	}
	
	/**
	 * No query parameters are added; the request differs from the others only in tag and URL.
	 */
	public HttpDataRequest buildHotWords() {
		HttpDataRequest request = new HttpDataRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setHttpTag(HttpTag.REMOTE_HOME_HOTWORD);
		request.setSort("GET");
		request.setUrl("http://api.tvremote.example/shouji/hotsearch");
		return request;
	}
}
