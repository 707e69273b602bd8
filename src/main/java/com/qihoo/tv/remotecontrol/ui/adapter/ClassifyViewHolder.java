/*
 * Keeps the icon and title views of one category cell so that getView can skip the lookups when a
 * cell is reused.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ClassifyViewHolder
{
  ImageView icon;
  TextView title;
}
