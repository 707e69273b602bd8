/*
 * Turns a raw response string into a parsed object by choosing a ResponseParser method from the
 * request's HttpTag. The result comes back as a plain Object, so the caller must cast it according
 * to the tag. JSON errors from the parsers propagate to the caller.
 */
package com.qihoo.tv.remotecontrol.command;

import com.qihoo.tv.remotecontrol.request.ResponseParser;

import org.json.JSONException;

public class HttpTagDispatch
{
  public static Object dispatch(HttpDataRequest httpRequest, String httpResponse)
    throws JSONException
  {
    Object response = null;
    // A null tag makes this switch throw NullPointerException before any parser runs.
    // REMOTE_HOME_APP and REMOTE_HOME_APP_DETAIL share parseAppDetail.
    switch (httpRequest.getHttpTag()) {
    case REMOTE_HOME_RECOMMEND:
    	response = ResponseParser.parseRecommend(httpResponse);
    	break;
    case REMOTE_HOME_MOVIE:
    	response = ResponseParser.parseMovieInfo(httpResponse);
    	break;
    case REMOTE_HOME_APP:
    	response = ResponseParser.parseAppDetail(httpResponse);
    	break;
    case REMOTE_HOME_CLASSIFY:
    	response = ResponseParser.parseAppClassify(httpResponse);
    	break;
    case REMOTE_HOME_SEARCHAPP:
    	response = ResponseParser.parseRecommendList(httpResponse);
    	break;
    case REMOTE_HOME_LISTAPP:
    	response = ResponseParser.parseRecommendCount(httpResponse);
    	break;
    case REMOTE_HOME_ZHUANTI:
    	response = ResponseParser.parseZhuanti(httpResponse);
    	break;
    case REMOTE_HOME_APP_DETAIL:
    	response = ResponseParser.parseAppDetail(httpResponse);
    	break;
    case REMOTE_HOME_HOTWORD:
    	response = ResponseParser.parseHotWords(httpResponse);
    	break;
    // Reached by any tag without a case above, and throws IllegalArgumentException instead of
    // returning null.
    default:
    	throw new IllegalArgumentException("Unknown HttpTag for request: " + httpRequest.getHttpTag());
    }
    return response;
  }
  
  public enum HttpTag
  {
	REMOTE_HOME_RECOMMEND(1),
	REMOTE_HOME_MOVIE(2),
	REMOTE_HOME_APP(3),
	REMOTE_HOME_CLASSIFY(4),
	REMOTE_HOME_SEARCHAPP(5),
	REMOTE_HOME_LISTAPP(6),
	REMOTE_HOME_ZHUANTI(7),
	REMOTE_HOME_HOTWORD(8),
	REMOTE_HOME_APP_DETAIL(9);

    final int nativeInt;
    
    HttpTag(int nativeInt) {
    	this.nativeInt = nativeInt;
    }
  }
}
