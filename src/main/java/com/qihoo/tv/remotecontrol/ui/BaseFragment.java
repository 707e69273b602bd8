/*
 * Base for fragments that receive HTTP results and socket commands. The three HTTP callbacks are
 * empty defaults for subclasses to override. Socket commands and remote app updates must be
 * handled by every concrete subclass. One static TouchCallback slot is shared by all subclasses.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements HttpRecvCallback {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onHttpRecvOK(final HttpTag tag, final Object obj) {
	}

	@Override
	public void onHttpRecvError(final HttpTag tag, final HttpCode code, final String data) {
	}

	@Override
	public void onHttpRecvCancelled(final HttpTag tag) {
	}

	public abstract void onSocketCommand(SocketCMD cmd);

	/**
	 * Replaces the single callback shared by every BaseFragment; passing null clears it.
	 */
	public static void setSharedCallback(final TouchCallback callback) {
		BaseFragment.sharedCallback = callback;
	}

	public static TouchCallback sharedCallback;

	public abstract void onAppUpdated(RemoteApp app);
}
