/*
 * Keeps one movie row's views, including the loading spinner and the bottom bar whose background
 * color marks the playing movie.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MovieViewHolder 
{
  ImageView icon;
  ImageView loadingIcon;
  TextView title;
  TextView description;
  TextView duration;
  TextView score;
  TextView playButton;
  TextView data;
  
  RelativeLayout bottomLayout;
}
