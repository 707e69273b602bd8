/*
 * Shows the apps the remote device reports as a grid and opens them on the TV. onAppsLoaded swaps
 * in the fetched list and redraws on the UI thread. getView binds each cell and gives it an
 * AppOpenClickListener, which calls back into launchApp. launchApp passes this adapter to the
 * shared RemoteDeviceOperator as callback, so the open reply reaches onCommand. The context must
 * be a MainActivity, since the callbacks cast it to post work to the UI thread.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tvframework.qlog.QLogUtil;

import net.tsz.afinal.FinalBitmap;

public class MyAppAdapter extends ListDataAdapter implements RemoteAppCallback {

    /**
     * Read by AppOpenClickListener and its confirm listener for dialogs and device lookup.
     */
    Context context = null;

    public MyAppAdapter(Context context) {
        this.context = context;
        imageLoader = FinalBitmap.create(context);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAppViewHolder holder = null;

        if (convertView == null) {
            holder = new MyAppViewHolder();
            // Inflated without a parent, so the fixed row height from dip130 is applied by hand
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myapp, null);

            holder.container = (LinearLayout) convertView.findViewById(R.id.layout_container);
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_textview_title);
            holder.install = (TextView)convertView.findViewById(R.id.item_textview_install);

            // Recycled views take their holder from the tag and skip the lookups.
            convertView.setTag(holder);

            int height = context.getResources().getDimensionPixelOffset(R.dimen.dip130);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        } else {
            holder = (MyAppViewHolder) convertView.getTag();
        }

        final RemoteAppInfo item = (RemoteAppInfo) items.get(position);

        if((position + 1) % 3 == 0) {
            holder.container.setBackgroundResource(R.drawable.grid_item_middle_selector);
        } else {
            holder.container.setBackgroundResource(R.drawable.grid_item_middle_selector);
        }

        // INVISIBLE rather than GONE keeps the cell the same size for entries with an empty
        // package name.
        if ("".equals(item.packageName)) {
            holder.install.setVisibility(View.INVISIBLE);
        } else {
            holder.install.setVisibility(View.VISIBLE);
        }

        QLogUtil.logWarning("myappadapter", "item " + item.softName + "  ___" +item.imgUrl);
        // The listener is replaced on every bind, so a recycled cell always opens the item now at
        // its position.
        holder.container.setOnClickListener(new AppOpenClickListener(this, item));

        if (item != null) {
            imageLoader.display(holder.image, item.imgUrl);
            holder.title.setText(item.softName);
        }

        return convertView;
    }

    /**
     * Clearing the movie id, cid and cname after sending means later taps skip the
     * interrupt-playback dialog, which AppOpenClickListener shows only for a non-empty cname.
     */
    public void launchApp(String pkgname, String appname) {
        if (RemoteDeviceOperator.getInstance() != null) {
            RemoteDeviceOperator.getInstance().openApp(pkgname, appname, this);
            RemoteDeviceOperator.getInstance().setSendingMovieId("");
            RemoteDeviceOperator.getInstance().setCid("");
            RemoteDeviceOperator.getInstance().setCname("");
        }
    }

    @Override
    public void onCommand(SocketCMD cmd) {
        // Only 1004 is handled here. The timeout reset and the opened toast are posted to the UI thread.
        switch(cmd.code) {
            case SocketCMD.CODE_OPEN: {
                ((MainActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RemoteDeviceOperator.getInstance().resetTimeout();
                    }
                });
                ((MainActivity)context).runOnUiThread(new MyAppAdapterToastTask(this, cmd));
                break;
            }
        }
    }

    /**
     * Both the item swap and the redraw run on the UI thread.
     */
    @Override
    public void onAppsLoaded(final RemoteApp ra) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setItems(ra.data);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A failed fetch leaves the current items in place.
     */
    @Override
    public void onAppsFailed() {

    }
}
