/*
 * Any click on the attached view calls the activity's onWifiEnabled; which view was clicked is
 * ignored.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

/**
 * 主界面点击事件处理
 */

class MainActivityClickListener implements View.OnClickListener {
	final MainActivity activity; 
	MainActivityClickListener(MainActivity activity){
		this. activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onWifiEnabled();
	}

}
