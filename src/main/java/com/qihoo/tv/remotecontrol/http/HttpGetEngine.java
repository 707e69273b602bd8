/*
 * Sends a GET after making the command's URL usable in a request line: it trims it, writes plus
 * signs and spaces as %20, and writes asterisks as %2A.
 */
package com.qihoo.tv.remotecontrol.http;

import com.qihoo.tv.remotecontrol.command.BaseHttpRequest;

import org.apache.http.client.methods.HttpGet;

public class HttpGetEngine extends HttpEngine {
    public HttpGetEngine(BaseHttpRequest cmd) {
        super(cmd);
    }

    @Override
    protected void initTag() {
        tag = HttpGetEngine.class.getSimpleName();
    }

    @Override
    protected void createRequest() {
        // Example: " /q?a=b c+d* " becomes "/q?a=b%20c%20d%2A"; existing percent escapes are left
        // as they are.
        String url = command.getUrl().trim().replaceAll("\\+", "%20").replaceAll(" ", "%20").replaceAll("\\*", "%2A");
        request = new HttpGet(url.trim());
    }

    @Override
    protected void prepareEntity() {
    }
}
