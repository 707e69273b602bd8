/*
 * Lists recommended apps, and each row shows whether the app can be installed, is being sent or
 * downloaded, waits to install, can be upgraded, or can be opened on the TV. The per-item state is
 * an int kept in each RecommendItem. getView recomputes it from the remoteApp snapshot of
 * installed apps and downloads, and onCommand updates it from install progress replies. The click
 * listeners read items, context, device and selectedPosition from this adapter and call back into
 * installApp, upgradeApp and launchApp. Those pass the adapter as callback, so replies arrive in
 * onCommand, and a successful install triggers a new fetch whose result lands in onAppsLoaded.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tvframework.qlog.QLogUtil;

import net.tsz.afinal.FinalBitmap;

public class RecommendAdapter extends ListDataAdapter implements RemoteAppCallback{
    Context context = null;
    /**
     * Log tag, also used by the install listeners.
     */
    static String TAG = "RecommendAdapter";
    /**
     * Latest snapshot from onAppsLoaded or setRemoteApp, and while it is null every item is shown
     * as installable (-1).
     */
    RemoteApp remoteApp;
    /**
     * Position of the last install tap, written by the install listeners.
     */
    int selectedPosition;
    /**
     * Current device, refreshed by RecommendInstallClickListener on each install tap.
     */
    DeviceInfo device;

    public RecommendAdapter(Context context) {
        this.context = context;
        imageLoader = FinalBitmap.create(context);
    }

    /**
     * Stores the snapshot without redrawing, so the states change on the next getView.
     */
    public void setRemoteApp(RemoteApp remoteApp) {
        this.remoteApp = remoteApp;
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;
        if ( convertView == null ) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from( context ).inflate( R.layout.item_recommend, null );

            holder.image = (ImageView)convertView.findViewById( R.id.item_img );
            holder.title = (TextView)convertView.findViewById( R.id.item_textview_title );
            holder.data = (TextView)convertView.findViewById( R.id.item_textview_data );
            holder.content = (TextView)convertView.findViewById( R.id.item_textview_content );
            holder.install = (TextView)convertView.findViewById( R.id.item_textview_install );
            holder.type = (TextView)convertView.findViewById(R.id.item_textview_type);

            convertView.setTag( holder );
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        final RecommendItem item = (RecommendItem)items.get( position );
        if (item != null) {
            // Derivation only runs when the snapshot lists at least one app, and an empty list
            // keeps whatever state the item already has, such as 10 set by a tap.
            if(remoteApp!=null&&remoteApp.data.size()>0){
                // State 2 is cleared to -1 before matching, so an app no longer in the TV's list
                // stops showing as installed, and a match below sets 2 again.
                if(item.getState()==2){
                    item.setState(-1);
                }
                RemoteDownloadInfo remoteDownloadInfo=null;
                if(remoteApp.downloaddata!=null){
                    // The first download entry with the same package name wins.
                    for(RemoteDownloadInfo info:remoteApp.downloaddata){
                        if(item.getPackage_name().equals(info.pkgname)){
                           remoteDownloadInfo=info;
                            QLogUtil.logWarning(TAG, item.getName()+"TV端下载中");
                            break;
                        }
                    }
                }
                if(remoteDownloadInfo!=null){
                // Download state 0 maps to 11, 1 to 14 and 2 to 12, and any other value leaves the
                // state as it was.
                switch (remoteDownloadInfo.state){
                    case 0:
                        item.setState(11);
                        break;
                    case 1:
                        item.setState(14);
                        break;
                    case 2:
                        item.setState(12);
                        break;
                }}
                // An installed match overrides the download mapping with 2. An app flagged for
                // update becomes 13 unless a download of at least the target version code exists,
                // in which case the download mapping is applied again. For example, toversioncode
                // 20 against a download at versioncode 18 gives 13, while a download at 20 gives
                // 11, 14 or 12.
                for(RemoteAppInfo info:remoteApp.data){
                    if(item.getPackage_name().equals(info.packageName)){
                        QLogUtil.logWarning(TAG,item.getName()+"已安装");
                        item.setState(2);
                        if(info.isUpdate){
                        if(remoteDownloadInfo==null){
                            item.setState(13);
                        }else{
                            if(info.upinfo.toversioncode>remoteDownloadInfo.versioncode){
                                item.setState(13);
                            }else {
                                switch (remoteDownloadInfo.state){
                                    case 0:
                                        item.setState(11);
                                        break;
                                    case 1:
                                        item.setState(14);
                                        break;
                                    case 2:
                                        item.setState(12);
                                        break;
                                }
                            }
                        }}
                    }
                }
            }
            // With no snapshot yet, every item shows as installable.
            if(remoteApp==null)
            {
                item.setState(-1);
            }
            imageLoader.display( holder.image, item.getLogo() );
            holder.title.setText( item.getName() );

            // For 3670016 bytes, size / 1024 / 1024 = 3.5, giving for example "1200次下载  3.50M".
            String data = item.getDownloads() + "次下载" + "  " + String.format("%1.2f",((float)item.getSize() / 1024 / 1024)) + "M";
            SpannableString spanContent = new SpannableString(data);
            // The span starts at the double space before the size, so it covers only the size
            // part.
            int sizeStart = data.lastIndexOf("  ");
            spanContent.setSpan(new RelativeSizeSpan(1.0f), sizeStart, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.data.setText( spanContent );
            holder.content.setText( item.getIntr() );
            // A null category hides the label with GONE, so it takes no room.
            if (item.getCate() != null) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(item.getCate());
            } else {
                holder.type.setVisibility(View.GONE);
            }

            // States 2 and 13 get green text and the opened background, and 10, 11 and 12 disable
            // the button. Any other value leaves the button as the recycled view last showed it.
            switch(item.getState()) {
                case 2: {
                    holder.install.setText("打开应用");
                    holder.install.setEnabled(true);
                    holder.install.setTextColor(context.getResources().getColor(R.color.green));
                    holder.install.setBackgroundResource(R.drawable.btn_opened_selector);
                    break;
                }
                case 10: {
                    holder.install.setText("正在发送");
                    holder.install.setEnabled(false);
                    holder.install.setTextColor(context.getResources().getColor(R.color.white));
                    holder.install.setBackgroundResource(R.drawable.btn_install_selector);
                    break;
                }
                case 11: {
                    holder.install.setText("正在下载");
                    holder.install.setEnabled(false);
                    holder.install.setTextColor(context.getResources().getColor(R.color.white));
                    holder.install.setBackgroundResource(R.drawable.btn_install_selector);
                    break;
                }
                case 12: {
                    holder.install.setText("等待安装");
                    holder.install.setEnabled(false);
                    holder.install.setTextColor(context.getResources().getColor(R.color.white));
                    holder.install.setBackgroundResource(R.drawable.btn_install_selector);
                    break;
                }
                case 14: {
                    holder.install.setText("继续下载");
                    holder.install.setEnabled(true);
                    holder.install.setTextColor(context.getResources().getColor(R.color.white));
                    holder.install.setBackgroundResource(R.drawable.btn_install_selector);
                    break;
                }
                case -1: {
                    holder.install.setText("安装到电视");
                    holder.install.setEnabled(true);
                    holder.install.setTextColor(context.getResources().getColor(R.color.white));
                    holder.install.setBackgroundResource(R.drawable.btn_install_selector);
                    break;
                }
                case 13: {
                    holder.install.setText("升级");
                    holder.install.setEnabled(true);
                    holder.install.setTextColor(context.getResources().getColor(R.color.green));
                    holder.install.setBackgroundResource(R.drawable.btn_opened_selector);
                    break;
                }
            }

            // A row click opens the detail screen for this position, and this listener is attached
            // only for a non-null item.
            convertView.setOnClickListener(new RecommendDetailClickListener(this, position, holder));

        }

        // Replaced on every bind, so a recycled row acts on its new position.
        holder.install.setOnClickListener(new RecommendInstallClickListener(this, position, holder));

        return convertView;
    }

    /**
     * Clearing cid, cname and movie id after the open request means the next install tap no longer
     * asks about interrupting a movie.
     */
    public void launchApp(String pkgname, String appname) {
        RemoteDeviceOperator ro = RemoteDeviceOperator.getInstance();
        if (ro != null) {
            ro.openApp(pkgname, appname, this);
            ro.setSendingMovieId("");
            ro.setCid("");
            ro.setCname("");
        }
    }

    /**
     * Requests an install of appid with its md5, with this adapter as the callback whose onCommand
     * handles install progress, and does nothing without an operator.
     */
    final void installApp(String appid, String md5) {
        RemoteDeviceOperator ro = RemoteDeviceOperator.getInstance();
        if (ro != null) {
            ro.installApp(appid, md5, this);
        }
    }

    /**
     * Same as installApp but through updateApp, used for state 13.
     */
    final void upgradeApp(String appid, String md5) {
        RemoteDeviceOperator ro = RemoteDeviceOperator.getInstance();
        if (ro != null) {
            ro.updateApp(appid, md5, this);
        }
    }

    @Override
    public void onCommand(SocketCMD cmd) {
        QLogUtil.logWarning(TAG, "cmd.code = " + cmd.code);
        QLogUtil.logWarning(TAG, "cmd.rlt = " + cmd.rlt);
        // 1003 reports install progress for cmd.pkgname. 1004 resets the operator timeout and
        // shows that the app opened, on the UI thread.
        switch (cmd.code) {
            // Uses the first item whose package matches the reply, and a reply for an unlisted
            // package changes nothing.
            case SocketCMD.CODE_INSTALL: {
                RecommendItem item = null;

                for(Object obj : items) {
                    RecommendItem tmp = (RecommendItem)obj;
                    if (tmp.getPackage_name().equals(cmd.pkgname)) {
                        item = tmp;
                        break;
                    }
                }

                if (item != null) {
                    // Each progress result sets the state the button labels describe: request 10,
                    // download 11, install 12, failure -1, pause 14, success 2.
                    switch(cmd.rlt) {
                        case SocketCMD.INSTALL_RLT_REQ:
                            item.setState(10);
                            break;
                        case SocketCMD.INSTALL_RLT_DOWN:
                            item.setState(11);
                            break;
                        case SocketCMD.INSTALL_RLT_INSTALL:
                            item.setState(12);
                            break;
                        case SocketCMD.INSTALL_RLT_FAILD:
                            item.setState(-1);
                            break;
                        case SocketCMD.INSTALL_RLT_PAUSE:
                            item.setState(14);
                            break;
                        // On success a toast is posted, and the list is refetched with this
                        // adapter set as callback first. The early return skips the redraw below,
                        // leaving it to onAppsLoaded once the new list arrives. Without an
                        // operator, the state goes back to -1 on the UI thread.
                        case SocketCMD.INSTALL_RLT_SUC:
                            item.setState(2);
                            ((Activity) context).runOnUiThread(new RecommendAdapterInstallToastTask(this, item));
                            //重新获取数据
                            if (RemoteDeviceOperator.getInstance()!=null){
                                RemoteDeviceOperator.getInstance().setCallback(this);
                                RemoteDeviceOperator.getInstance().fetchRemoteApps();
                                return;
                            }else{
                                final RecommendItem installedItem = item;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        installedItem.setState(-1);
                                    }
                                });
                            }
                            break;
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            }
            // Replies to launchApp, and the operator timeout reset and the opened toast are posted
            // to the UI thread in that order.
            case SocketCMD.CODE_OPEN: {
                ((MainActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RemoteDeviceOperator.getInstance().resetTimeout();
                    }
                });
                ((MainActivity)context).runOnUiThread(new RecommendAdapterToastTask(this, cmd));
                break;
            }
        }
    }

    /**
     * Only stores the snapshot and redraws, and getView then recomputes each visible item's state
     * from it.
     */
    @Override
    public void onAppsLoaded(final RemoteApp ra) {
        QLogUtil.logWarning(TAG, "ra.total is " + ra.total);
        this.remoteApp=ra;

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A failed fetch keeps the previous snapshot.
     */
    @Override
    public void onAppsFailed() {

    }
}
