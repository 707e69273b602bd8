/*
 * Sends a PUT to the command's URL as given; prepareEntity adds nothing, so the request carries
 * headers only.
 */
package com.qihoo.tv.remotecontrol.http;

import com.qihoo.tv.remotecontrol.command.BaseHttpRequest;

import org.apache.http.client.methods.HttpPut;

public class HttpPutEngine extends HttpEngine {
	public HttpPutEngine(BaseHttpRequest cmd) {
		super(cmd);
	}

	@Override
	protected void initTag() {
		tag = HttpPutEngine.class.getSimpleName();
	}

	@Override
	protected void prepareEntity() {
	}

	@Override
	protected void createRequest() {
		request = new HttpPut(command.getUrl());
	}
}
