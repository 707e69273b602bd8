package com.qihoo.tv.remotecontrol.lesson;

import android.webkit.JavascriptInterface;

import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tvframework.system.DeviceInfo;

class h5helper {
	final LessonActivity activity;

	h5helper(LessonActivity context) {
		this.activity = context;
	}

	@JavascriptInterface
	public void exit() {
		activity.finish();
	}

	@JavascriptInterface
	public int getVersionCode() {
		return DeviceInfo.getVersionCode();
	}
	
	@JavascriptInterface
	public void localRetry(){
		activity.finish();
		MainActivity.getInstance().onUpgradeRequired();
		return;
	}
	
}
