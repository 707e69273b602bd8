/*
 * Holds the methods the loaded page can call from JavaScript: close the lesson screen, read the
 * app's version code, or close it and call onUpgradeRequired on MainActivity's instance.
 */
package com.qihoo.tv.remotecontrol.lesson;

import android.webkit.JavascriptInterface;

import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tvframework.system.DeviceInfo;

class H5Helper {
	final LessonActivity activity;

	H5Helper(LessonActivity activity) {
		this.activity = activity;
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
