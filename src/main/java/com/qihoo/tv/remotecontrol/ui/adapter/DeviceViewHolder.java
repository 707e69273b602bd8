/*
 * Keeps one device row's views together with the DeviceInfo last bound to that row. Only device is
 * public; the views are package-visible for DeviceAdapter.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;

public final class DeviceViewHolder {
	public DeviceInfo device;
	ImageView icon;
	ImageView connectedIcon;
	TextView failureText;
	TextView title;
	TextView connectButton;
	TextView stateText;
	ProgressBar progressBar;
	View progressLayout;
}
