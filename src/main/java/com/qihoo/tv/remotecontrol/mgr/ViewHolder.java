/*
 * Caches the child views of one list row; it is stored as the row's tag so that recycled rows skip
 * the findViewById lookups.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    final AppUpdateAdapter adapter;
    RelativeLayout detailLayout;
    ImageView detailToggle;
    ImageView icon;
    Button updateButton;
    TextView updateInfo;
    TextView size;
    TextView oldVersion;
    TextView toVersion;
    TextView name;
    
    ViewHolder(AppUpdateAdapter adapter) {
        this.adapter = adapter;
    }
}
