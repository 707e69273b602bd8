/*
 * Caches the four views of one app cell, stored as the row view's tag.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MyAppViewHolder {
    LinearLayout container;
    ImageView image;
    TextView title;
    TextView install;
}
