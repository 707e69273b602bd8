/*
 * Caches the six views of one recommended-app row, kept as its view tag.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RecommendViewHolder{
    ImageView image;
    TextView title;
    TextView data;
    TextView content;
    TextView install;
    TextView type;
}
