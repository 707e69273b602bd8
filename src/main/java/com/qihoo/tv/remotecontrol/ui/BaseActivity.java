/*
 * Gives every activity empty HTTP reply handlers.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.support.v4.app.FragmentActivity;

import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch;
import com.qihoo.tv.remotecontrol.http.HttpEngine;

/**
 * Base of the app's activities: a support FragmentActivity that receives HTTP replies.
 * Subclasses override the replies they wait for.
 */
public class BaseActivity extends FragmentActivity implements HttpRecvCallback {

	/**
	 * Empty, so a cancelled request is ignored unless a subclass overrides this.
	 */
	@Override
	public void onHttpRecvCancelled(HttpTagDispatch.HttpTag httpTag) {
	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag httpTag, Object response) {
	}

	/**
	 * Errors are dropped here too; a subclass that needs the code or message must override this.
	 */
	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag httpTag, HttpEngine.HttpCode code, String message) {
	}
}
