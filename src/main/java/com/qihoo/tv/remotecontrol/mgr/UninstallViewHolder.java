/*
 * Keeps one uninstall row's child views, stored as the row's tag so recycled rows skip the
 * lookups.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class UninstallViewHolder {
	final UninstallAdapter adapter;
	UninstallViewHolder(UninstallAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView sizeView;
	Button uninstallButton;
	ImageView iconView;

}
