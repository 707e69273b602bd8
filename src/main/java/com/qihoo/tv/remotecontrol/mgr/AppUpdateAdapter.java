/*
 * Backs a list of apps that have pending updates; each row shows the name, the old and new
 * versions, the size in MB, a description, an icon and an upgrade or cancel button. The item list
 * and each item's isUpdateing flag are shared with UpdateButtonListener and UpdateEventListener,
 * which also read this adapter's package-private fields. UpdateButtonListener sends requests with
 * the listener field as the callback, and UpdateEventListener removes a row once its install
 * succeeds. Refreshes go through notifyDataChanged, which needs the context to be an Activity.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class AppUpdateAdapter extends BaseAdapter implements RemoteAppCallback {
    ArrayList items;
    Context context;
    MgrFragment counter;
    FinalBitmap bitmapLoader;
    /**
     * Every update or cancel request is sent with this callback, so install results arrive here
     * and not through this class's own empty RemoteAppCallback methods.
     */
    RemoteAppCallback listener = new UpdateEventListener(this);

    public AppUpdateAdapter(ArrayList items, Context context , MgrFragment counter) {
        this.items = items;
        this.context = context;
        // Builds the loader that getView uses to fetch each row's icon from its image URL.
        bitmapLoader = FinalBitmap.create(this.context);
        this.counter = counter;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Only flags the items and redraws them, so every row shows the cancel button; it sends
     * nothing to the device and leaves the fragment's loading count as it was.
     */
    public void startAllUpdates() {
        /** 把所有的项目标记为正在升级 */
        for(Object item : items) {
            ((RemoteAppInfo)item).isUpdateing = true;
        }
        notifyDataChanged();
    }
    
    /**
     * Posts the refresh to the UI thread so callers on other threads can use it; if the context is
     * not an Activity, the cast throws ClassCastException.
     */
    public void notifyDataChanged() {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run() {
                AppUpdateAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as a tag, so the inflate and lookups run
        // only for new rows.
        if(v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_update, null);

            holder = new ViewHolder(this);
            holder.name = (TextView)v.findViewById(R.id.name);
            holder.toVersion = (TextView)v.findViewById(R.id.toversion);
            holder.oldVersion = (TextView)v.findViewById(R.id.oldversion);
            holder.size = (TextView)v.findViewById(R.id.size);
            holder.updateInfo = (TextView)v.findViewById(R.id.update_info);
            holder.updateButton = (Button)v.findViewById(R.id.update_btn);
            holder.icon = (ImageView)v.findViewById(R.id.icon);
            holder.detailToggle = (ImageView)v.findViewById(R.id.app_update_detail);
            holder.detailLayout = (RelativeLayout)v.findViewById(R.id.rl_app_update_detail);
            v.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }

        // The item's upinfo must be set, because versions, size and description are all read from
        // it.
        final RemoteAppInfo info = (RemoteAppInfo)items.get(position);
        holder.name.setText(info.softName);
        QLogUtil.logWarning("UpdateAdapter", info.softName);

        holder.toVersion.setText(info.upinfo.toVersion);
        
        holder.oldVersion.setText(info.upinfo.olderVersion);
        

        /** 把字节格式化成M */
        float apksize = Float.parseFloat(info.upinfo.apksize);
        // The byte count is divided twice by 1024, so an apksize of "5242880" shows as "5.00M"; a
        // value that is not a number makes parseFloat throw NumberFormatException.
        String s = String.format("%1.2f", apksize/1024/1024);
        s += "M";
        holder.size.setText(s);
        
        holder.updateInfo.setText(info.upinfo.desc);
        bitmapLoader.display(holder.icon, info.imgUrl);
        // The button shows the state held in the item's flag, which the button listener flips on
        // each click.
        if(info.isUpdateing) {
            holder.updateButton.setBackgroundResource(R.drawable.btn_app_cancel_selector);
            holder.updateButton.setText("取消");
        } else {
            holder.updateButton.setBackgroundResource(R.drawable.btn_install_selector);
            holder.updateButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.updateButton.setText("升级");
        }
        
        // New listeners are made on each bind so that a recycled row acts on its current item and
        // holder.
        holder.updateButton.setOnClickListener(new UpdateButtonListener(this, info));
        holder.detailToggle.setOnClickListener(new DetailToggleListener(this, holder));
        holder.detailLayout.setOnClickListener(new DetailLayoutClickListener(this, holder));
        return v;
    }

    /**
     * These callback methods are empty; results come in through UpdateEventListener.
     */
    @Override
    public void onAppsLoaded(RemoteApp app) {

    }

    @Override
    public void onAppsFailed() {
    }

    @Override
    public void onCommand(SocketCMD cmd) {
    }
}
