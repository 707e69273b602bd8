/*
 * Fills a grid of category cells from the inherited items list, where each item is an
 * AppClassifyItem whose image URL goes to the icon and whose title goes to the label. A new cell
 * is inflated once and its two views are kept in a ClassifyViewHolder tag. A recycled cell takes
 * that holder back, so findViewById runs only once per cell.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.model.AppClassifyItem;

import net.tsz.afinal.FinalBitmap;

public class ClassifyGridAdapter extends ListDataAdapter
{
  private static String TAG = "ClassifyGridAdapter";
  
  private Context context = null;

  
  public ClassifyGridAdapter(Context context)
  {
    this.context = context;
    this.imageLoader = FinalBitmap.create(this.context);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ClassifyViewHolder viewHolder;
    if (convertView == null)
    {
      viewHolder = new ClassifyViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_all_classify, null);

      viewHolder.icon = ((ImageView)convertView.findViewById(R.id.all_classify_img));
      viewHolder.title = ((TextView)convertView.findViewById(R.id.all_classify_txt));
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (ClassifyViewHolder)convertView.getTag();
    }

    // Items are cast to AppClassifyItem, so any other object in the list throws ClassCastException
    // here.
    this.imageLoader.display(viewHolder.icon, ((AppClassifyItem)this.items.get(position)).getImg());
    viewHolder.title.setText(((AppClassifyItem)this.items.get(position)).getTitle());

    return convertView;
  }
}
