/*
 * Sends a DELETE with no body to the command's URL as given, leaving headers, execution, retries
 * and result codes to HttpEngine.
 */
package com.qihoo.tv.remotecontrol.http;

import com.qihoo.tv.remotecontrol.command.BaseHttpRequest;

import org.apache.http.client.methods.HttpDelete;

public class HttpDeleteEngine extends HttpEngine {
    public HttpDeleteEngine(BaseHttpRequest cmd) {
        super(cmd);
    }

    @Override
    protected void initTag() {
        tag = HttpDeleteEngine.class.getSimpleName();
    }

    @Override
    protected void createRequest() {
        request = new HttpDelete(command.getUrl());
    }

    @Override
    protected void prepareEntity() {

    }
}
