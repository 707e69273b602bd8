/*
 * Shows movie rows and picks each row's play button from RemoteDeviceOperator. The movie whose id
 * equals getCid shows as playing. The one equal to getSendingMovieId gets a disabled button and a
 * running loading animation. All others get the normal play button. Each bind attaches a
 * MoviePlayClickListener to the button and a MovieDetailClickListener to the poster, keyed by
 * position. Those listeners read and write this adapter's context, items, moviePlayer,
 * currentDevice and selectedPosition directly. Rows only show the operator's ids as of their last
 * bind, which is why the play listeners call notifyDataSetChanged.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.movie.MovieFragment;
import com.qihoo.tv.remotecontrol.util.TimeFormatter;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.IconCache;

import net.tsz.afinal.FinalBitmap;

public class MovieAdapter extends ListDataAdapter 
{
  static String TAG = "MovieAdapter";
  Context context = null;
  /**
   * The play listeners write this just before each play attempt, using the device RemoteController
   * reports at that moment.
   */
  DeviceInfo currentDevice;

  /**
   * Stays -1 until a play listener stores the tapped position.
   */
  int selectedPosition = -1;
  MovieFragment moviePlayer;

  public MovieAdapter(Context context,MovieFragment movieFragment)
  {
    this.context = context;
    this.imageLoader = FinalBitmap.create(context);
    // The default icon is used for both loading and failure, so a slow or broken cover still shows
    // an image.
    this.imageLoader.configLoadingImage(IconCache.getDefaultIcon());
    this.imageLoader.configLoadfailImage(IconCache.getDefaultIcon());
    this.moviePlayer  = movieFragment;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MovieViewHolder viewHolder = null;
    if (convertView == null)
    {
      viewHolder = new MovieViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_movie, null);

      viewHolder.icon = ((ImageView)convertView.findViewById(R.id.item_imagview_icon));
      viewHolder.loadingIcon = ((ImageView)convertView.findViewById(R.id.item_img_loading));
      viewHolder.title = ((TextView)convertView.findViewById(R.id.item_textview_title));
      viewHolder.data = ((TextView)convertView.findViewById(R.id.item_textview_data));
      viewHolder.description = ((TextView)convertView.findViewById(R.id.item_textview_description));
      viewHolder.duration = ((TextView)convertView.findViewById(R.id.item_textview_duration));
      viewHolder.score = ((TextView)convertView.findViewById(R.id.item_textview_score));
      viewHolder.playButton = ((TextView)convertView.findViewById(R.id.item_textview_play));
      viewHolder.bottomLayout = ((RelativeLayout)convertView.findViewById(R.id.item_layout_bottom));

      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (MovieViewHolder)convertView.getTag();
    }
    
    // Listeners are recreated on every bind, so a recycled row always carries its current
    // position.
    viewHolder.playButton.setOnClickListener(
    		new MoviePlayClickListener(this,position));
    
    viewHolder.icon.setOnClickListener(new MovieDetailClickListener(this,position));
    
  
    
    MovieItem item = (MovieItem)this.items.get(position);
    QLogUtil.logWarning(TAG,"play movie _"+item.getId()+" _  "+item.getTitle()+"   ___  "+item.getState());
    // The loading view's background must be an AnimationDrawable, otherwise this cast throws
    // ClassCastException.
    AnimationDrawable mAnimationDrawable = (AnimationDrawable)viewHolder.loadingIcon.getBackground();
    if (item != null)
    {
      this.imageLoader.display(viewHolder.icon, item.getCover());
      viewHolder.title.setText(item.getTitle());
      viewHolder.description.setText(item.getDesc());
      viewHolder.score.setText(String.valueOf(item.getScore()) + "分");
      viewHolder.duration.setText(TimeFormatter.formatDuration(item.getDuration()));
      
      // The idle look is applied first because a recycled row may still show the playing or
      // preparing look from its last bind.
      viewHolder.playButton.setText("在电视上播放");
      viewHolder.bottomLayout.setBackgroundResource(R.color.white);
      viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_icon_play, 0, 0, 0);
      viewHolder.playButton.setEnabled(true);
      viewHolder.loadingIcon.setVisibility(View.GONE);
      mAnimationDrawable.stop();
      // If getInstance returns null, the else branch below applies the idle look.
      RemoteDeviceOperator operator = RemoteDeviceOperator.getInstance();
      if (operator != null)
      {
    	  					QLogUtil.logWarning(TAG,"curplay "+"movie: item "+item.getId()+" sending "+operator.getSendingMovieId()+
    					  "  playing:  id"+operator.getCid()+"_"+operator.getCname());
    	  // The playing check comes first, so a movie that matches both ids shows as playing
    	  // rather than preparing.
    	  if(item.getId().equals(operator.getCid()))
    	  {
              viewHolder.playButton.setText("正在播放");
              viewHolder.bottomLayout.setBackgroundResource(R.color.playing);
              viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_icon_play, 0, 0, 0);
              viewHolder.playButton.setEnabled(true);
              viewHolder.loadingIcon.setVisibility(View.GONE);
              mAnimationDrawable.stop();
    	  }
    	  else if(item.getId().equals(operator.getSendingMovieId()))
    	  {
    		  // The button is disabled and loses its icon while the spinner animates. The
    		  // background is not changed here, so it keeps the white set by the defaults above.
    		  viewHolder.playButton.setText("正在准备播放");
    		  viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    		  viewHolder.playButton.setEnabled(false);
    		  viewHolder.loadingIcon.setVisibility(View.VISIBLE);
    		  mAnimationDrawable.start();
    	  }
    	  else 
    	  {
    		  viewHolder.playButton.setText("在电视上播放");
    		  viewHolder.bottomLayout.setBackgroundResource(R.color.white);
    		  viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_icon_play, 0, 0, 0);
    		  viewHolder.playButton.setEnabled(true);
    		  viewHolder.loadingIcon.setVisibility(View.GONE);
    		  mAnimationDrawable.stop();
    	  }
      }
      else
      {
    	  viewHolder.playButton.setText("在电视上播放");
          viewHolder.bottomLayout.setBackgroundResource(R.color.white);
          viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_icon_play, 0, 0, 0);
          viewHolder.playButton.setEnabled(true);
		  viewHolder.loadingIcon.setVisibility(View.GONE);
		  mAnimationDrawable.stop();
      }
      
      
    }
    return convertView;
  }
}
