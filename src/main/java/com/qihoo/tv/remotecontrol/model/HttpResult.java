/*
 * Holds the HttpEngine status code and the raw response body of an HTTP request; both stay null
 * until they are set.
 */
package com.qihoo.tv.remotecontrol.model;

import com.qihoo.tv.remotecontrol.http.HttpEngine;

/*
 * Http请求的结果
 * 
 *
 */
public class HttpResult {

    private HttpEngine.HttpCode code;

    /**
     * setBody stores the array reference itself, and getBody returns that same array.
     */
    private byte[] body;

    public HttpEngine.HttpCode getCode() {
        return code;
    }

    public void setCode(HttpEngine.HttpCode code) {
        this.code = code;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
