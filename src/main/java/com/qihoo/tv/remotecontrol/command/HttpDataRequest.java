/*
 * Prepares a data request by running its checks in a fixed order: network availability, then
 * cancellation, then URL validation. Only when all pass does it add the User-Agent header (if
 * needAuth is set) and build the final URL. The returned HttpCode tells which check stopped it.
 * httpTag tells HttpTagDispatch which parser applies to the response.
 */
package com.qihoo.tv.remotecontrol.command;

import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.qlog.system.NetStatusReceiver;

public class HttpDataRequest extends BaseHttpRequest
{
  private HttpTagDispatch.HttpTag httpTag;
  
  public HttpTagDispatch.HttpTag getHttpTag()
  {
    return this.httpTag;
  }
  
  public void setHttpTag(HttpTagDispatch.HttpTag httpTag) {
    this.httpTag = httpTag;
  }
  
  @Override
  public int hashCode()
  {
    int prime = 31;
    int result = super.hashCode();
    result = prime * result + (this.httpTag == null ? 0 : this.httpTag.hashCode());
    return result;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    HttpDataRequest other = (HttpDataRequest)obj;
    if (this.httpTag != other.httpTag)
      return false;
    return true;
  }
  
  @Override
  public HttpEngine.HttpCode execute()
  {
    HttpEngine.HttpCode result;
    // A networkStatus of 0 returns before the URL is touched, so url stays unchanged.
    if (NetStatusReceiver.networkStatus == 0)
    {
      result = HttpCode.ERROR_NO_CONNECT;

    }

    else {
    	if (isCancelled())
        {
          result = HttpCode.USER_CANCELLED;
        }
        else {
       result = validateUrl();
       if (result == HttpCode.STATUS_OK) {
        	if (isNeedAuth())
          	{
          		addUserAgentHeader();
          	}
         
          	buildUrlWithParams();
           }
 
          // Logs the URL whenever the request is not cancelled, even when validation failed and no
          // URL was built.
          QLogUtil.logWarning("HttpDataRequest", "[System(数据请求)]: URL = " + getUrl());
        }
    }
    
     return result;	
  }
}
