/*
 * Sends a POST whose body is the command's post body, sent as a string entity labelled
 * application/x-www-form-urlencoded; the command must be a PostBodyCommand.
 */
package com.qihoo.tv.remotecontrol.http;

import com.qihoo.tv.remotecontrol.command.BaseHttpRequest;
import com.qihoo.tv.remotecontrol.command.PostBodyCommand;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class HttpPostEngine extends HttpEngine {
	public HttpPostEngine(BaseHttpRequest cmd) {
		super(cmd);
	}

	@Override
	protected void initTag() {
		tag = HttpPostEngine.class.getSimpleName();
	}

	@Override
	protected void prepareEntity() throws UnsupportedEncodingException {
		// The cast relies on the command's type, and prepareEntity runs after createRequest, so
		// request already holds the HttpPost made there.
		String postbody = ((PostBodyCommand) command).getPostBody();
		StringEntity entity = new StringEntity(postbody);
		entity.setContentType("application/x-www-form-urlencoded");
		((HttpPost) request).setEntity(entity);
	}

	@Override
	protected void createRequest() {
		request = new HttpPost(command.getUrl());
	}
}
