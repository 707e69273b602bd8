/*
 * Virtual remote: a screen of direction, menu, back and volume buttons, each sending a fixed key
 * name through the shared RemoteSocketClient instance.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;

public class VirtualKeyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_virtualkey);
	}
	
	/**
	 * Each handler ignores the clicked view and is public with one View parameter, the signature
	 * the layout's onClick attributes need in order to reach it.
	 */
	public void onClickUp(View v) {
		RemoteSocketClient.getInstance().pressKey("up");
	}


	public void onClickDown(View v) {
		RemoteSocketClient.getInstance().pressKey("down");
	}

	public void onClickLeft(View v) {
		RemoteSocketClient.getInstance().pressKey("left");
	}

	public void onClickRight(View v) {
		RemoteSocketClient.getInstance().pressKey("right");
	}

	public void onClickMenu(View v) {
		RemoteSocketClient.getInstance().pressKey("menu");
	}

	public void onClickBack(View v) {
		RemoteSocketClient.getInstance().pressKey("back");
	}

	public void onClickVolumeUp(View v) {
		RemoteSocketClient.getInstance().pressKey("volumeup");
	}

	public void onClickVolumeDown(View v) {
		RemoteSocketClient.getInstance().pressKey("volumedown");
	}
}
