/*
 * Holds the pieces of an outgoing HTTP request (its URL, query parameters, header parameters and
 * flags) and leaves running it to a subclass's execute(). The query and header maps start null and
 * are created on the first add call. buildUrlWithParams() reads url directly, so validateUrl()
 * must pass before it is called. It then merges device and channel values into the query map and
 * rewrites url in place as the final request string. Equality and hashing look only at the URL,
 * both maps and sort.
 */
package com.qihoo.tv.remotecontrol.command;

import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.HashUtil;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseHttpRequest {

	private final String logTag = "BaseHttpRequest";

	/**
	 * Holds the base address until buildUrlWithParams() replaces it with the full query string.
	 * That call belongs once per request, because a second call appends '&' and every parameter
	 * again.
	 */
	private String url;
	/**
	 * Created on first use; being a HashMap, its keys come out in no fixed order when the query is
	 * built.
	 */
	private Map<String, String> urlParams = null;
	private Map<String, String> headParams = null;
	private boolean gzip = true;
	private boolean needAuth = false;
	private String sort;

	private boolean retry = false;

	/** 请求被取消 */
	private boolean cancelled = false;

	public boolean isCancelled() {
		return this.cancelled;
	}

	public String getSort() {
		return this.sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Map<String, String> getHeadParams() {
		return headParams;
	}

	public boolean isGzip() {
		return gzip;
	}

	public boolean isNeedAuth() {
		return needAuth;
	}

	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isRetry() {
		return this.retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public void addUrlParam(String key, String value) {
		if (this.urlParams == null) {
			this.urlParams = new HashMap();
		}
		this.urlParams.put(key, value);
	}

	public void addHeadParam(String key, String value) {
		if (this.headParams == null) {
			this.headParams = new HashMap();
		}
		this.headParams.put(key, value);
	}

	/**
	 * Treats a null or empty url as ERROR_NET_ACCESS; any other string passes with no syntax
	 * check.
	 */
	protected HttpEngine.HttpCode validateUrl() {
		if ((this.url == null) || (this.url.equals("")))
			return HttpEngine.HttpCode.ERROR_NET_ACCESS;
		else {
			return HttpCode.STATUS_OK;
		}
	}

	protected void addUserAgentHeader() {
		addHeadParam("User-Agent", "tvshoujizhushou");
	}

	protected void buildUrlWithParams() {
		if (this.urlParams == null) {
			this.urlParams = new HashMap();
		}

		StringBuilder newURL = new StringBuilder();
		
		if (this.url.contains("?"))
			newURL.append(this.url + "&");
		else {
			newURL.append(this.url + "?");
		}
		try
		{
	          // These puts overwrite any caller-supplied token, ver or ch values.
	          this.urlParams.put("token", DeviceInfo.getDeviceHash());
	          this.urlParams.put("ver", String.valueOf(DeviceInfo.getVersionName()));
              this.urlParams.put("ch", Application.getInstance().getChannel());
	      
	          // A caller drops the ss=4 parameter by adding a 'nolevel' key with any value; that
	          // key is itself sent if its value is non-empty.
	          if (!this.urlParams.containsKey("nolevel"))
	          {
	            this.urlParams.put("ss", String.valueOf(4));
	          }
	          Iterator keys = this.urlParams.keySet().iterator();
	          // The count is taken after the fixed parameters are added, so the last key in
	          // iteration gets no trailing '&'; with three keys, index 3 marks the last one.
	          int paramCount = this.urlParams.keySet().size();
	          int index = 0;
	
	          while (keys.hasNext()) {
	        	  index++;
	        	  Object key =  keys.next();
	        	  String value = this.urlParams.get(key);
	        	  QLogUtil.logDebug(logTag, "key="+key.toString()+" value="+value);	              	        	 
		          if (index == paramCount){
		        	  // Null or empty values are left out of the URL entirely, key included.
		        	  if (!"".equals(value) && value != null){
		        		  newURL.append(key + "=" + HashUtil.encode(value));
		        	  }
		          }else {
		              if (!"".equals(value) && value != null){
		            	  newURL.append(key + "=" + HashUtil.encode(value) + "&");
		              }
		          }
	          }
		}catch (UnsupportedEncodingException e)
		{
			QLogUtil.logError(logTag, e.toString());
		}
		this.url = newURL.toString();
  }

	@Override
	public String toString() {
		return "BaseHttpRequest [url=" + url + ", urlParams=" + urlParams
				+ ", headParams=" + headParams + ", gzip=" + gzip
				+ ", needAuth=" + needAuth + ", sort=" + sort + ", retry="
				+ retry + "]";
	}

	public abstract HttpEngine.HttpCode execute();

	/**
	 * Combines the same four fields that equals() compares, so gzip, needAuth, retry and cancelled
	 * never affect equality or the hash.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result
				+ (this.headParams == null ? 0 : this.headParams.hashCode());
		result = prime * result + (this.sort == null ? 0 : this.sort.hashCode());
		result = prime * result + (this.url == null ? 0 : this.url.hashCode());
		result = prime
				* result
				+ (this.urlParams == null ? 0 : this.urlParams.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BaseHttpRequest other = (BaseHttpRequest) obj;
		if (this.headParams == null) {
			if (other.headParams != null)
				return false;
		} else if (!this.headParams.equals(other.headParams))
			return false;
		if (this.sort == null) {
			if (other.sort != null)
				return false;
		} else if (!this.sort.equals(other.sort))
			return false;
		if (this.url == null) {
			if (other.url != null)
				return false;
		} else if (!this.url.equals(other.url))
			return false;
		if (this.urlParams == null) {
			if (other.urlParams != null)
				return false;
		} else if (!this.urlParams.equals(other.urlParams))
			return false;
		return true;
	}
}
