/*
 * Builds the app's modal dialogs. Each show method inflates a layout into a Dialog, centers the
 * window and sizes it as a fraction of the screen from the application's display metrics, fills
 * its text views, and binds buttons to small listener classes in this package that dismiss the
 * dialog and, where a callback is passed, forward the click. Seven methods return the dialog
 * unshown for the caller to show; two show it themselves. The Wi-Fi and movie dialogs live in
 * static fields that their listeners read back, so those listeners act on whichever dialog was
 * built last.
 */
package com.qihoo.tv.remotecontrol.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.ui.AgreementCallback;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tvframework.system.IconCache;

import net.tsz.afinal.FinalBitmap;

/**
 * 各种对话框
 */
public class DialogHelper {

    /**
     * 设备未连接对话框
     */
    public static Dialog showConnectingDialog(Context context, MainActivity activity) {
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_connecting, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Integer math multiplies before dividing, so on a 1080x1920 screen the window is 1080*3/4
        // = 810 wide and 1920*1/4 = 480 tall.
        lp.width = dm.widthPixels * 3 / 4;
        lp.height = dm.heightPixels * 1 / 4;
        window.setAttributes(lp);
        TextView title = (TextView) localView.findViewById(R.id.title);
        // Height 0 collapses the title so only the content text shows; the view itself stays
        // visible in the layout.
        title.setHeight(0);
        TextView content = (TextView) localView.findViewById(R.id.content);
        content.setText("设备尚未连接，请连接");
        // Only confirm gets a handler here; back and outside touch also close the dialog, as
        // enabled above, but without calling showMenu.
        dialog.findViewById(R.id.confirm).setOnClickListener(new ActivityDismissListener(activity, dialog));
        // Shown before returning, so the caller receives a dialog already on screen.
        dialog.show();
        return dialog;
    }

    /**
     * 连接中断提示对话框
     */
    public static Dialog showConnectBreakDialog(Context context, String deviceName) {
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_connect_break, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 3 / 4;
        // 2/5 of the screen height, taller than the connect prompt's 1/4; a 1920-pixel screen
        // gives 768.
        lp.height = dm.heightPixels * 2 / 5;
        window.setAttributes(lp);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setHeight(0);
        dialog.setCancelable(true);
        TextView content = (TextView) v.findViewById(R.id.content);
        // deviceName is concatenated as is, so a null name shows as the text null.
        content.setText(deviceName + "连接已断开");
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        // Both buttons get the same pixel height from the dip45 dimension.
        confirm.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dip45));
        confirm.setBackgroundResource(R.drawable.btn_gray_selector);
        TextView reset = (TextView) dialog.findViewById(R.id.reconnect);
        reset.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dip45));
        confirm.setOnClickListener(new ReconnectDismissListener(dialog));
        // Returned unshown; the caller must call show().
        return dialog;
    }

    /**
     * Shared by the calls of one activity. It is built again when a call passes another context,
     * so a later activity never gets the dialog of an earlier activity's window.
     */
    static Dialog wifiDialog;

    /**
     * 手机wifi连接提醒
     */
    public static Dialog showWifiDialog(Context context) {
        // Rebuilt only when no dialog exists yet or the passed context differs from the one the
        // dialog was created with; otherwise the cached dialog returns untouched, including the
        // WifiSettingsListener bound to its first context.
        if (wifiDialog == null || ((ContextWrapper) wifiDialog.getContext()).getBaseContext() != context) {
            wifiDialog = new Dialog(context, R.style.NobackDialog);
            View localView = LayoutInflater.from(context).inflate(R.layout.dialog_device_replaced, null);
            // Outside touches don't close it, but back still can, since it is made cancelable
            // below.
            wifiDialog.setCanceledOnTouchOutside(false);
            wifiDialog.setContentView(localView);
            Window window = wifiDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            lp.width = dm.widthPixels * 3 / 4;
            lp.height = dm.heightPixels * 1 / 4;
            window.setAttributes(lp);
            TextView title = (TextView) localView.findViewById(R.id.title);
            title.setHeight(0);
            wifiDialog.setCancelable(true);
            TextView textview = ((TextView) localView.findViewById(R.id.title));
            // The title is both zero-height and GONE, so it takes no space at all.
            textview.setVisibility(View.GONE);
            ((TextView) localView.findViewById(R.id.content)).setText("手机WiFi还未连接");
            ((TextView) localView.findViewById(R.id.content)).setHeight(context.getResources().getDimensionPixelOffset(
                    R.dimen.dip50));
            // The listener dismisses through the static wifiDialog field, which at this point
            // holds this dialog.
            wifiDialog.findViewById(R.id.confirm).setOnClickListener(new WifiSettingsListener(context));
        }
        // Returned unshown; a repeat call with the same context yields the same instance.
        return wifiDialog;
    }

    /**
     * 设备被替换对话框
     */
    public static Dialog showDeviceReplacedDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_device_replaced, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 3 / 4;
        // 3/5 of the screen height, the tallest of the small prompts; 1920 pixels gives 1152.
        lp.height = dm.heightPixels * 3 / 5;
        window.setAttributes(lp);
        TextView title = (TextView) localView.findViewById(R.id.title);
        title.setHeight(0);
        TextView content = (TextView) localView.findViewById(R.id.content);
        content.setText("电视/盒子被别人抢走了...");
        // Confirm only dismisses; the dialog is returned unshown.
        dialog.findViewById(R.id.confirm).setOnClickListener(new ReplacedDismissListener(dialog));
        return dialog;
    }

    /**
     * 开始连接对话框
     */
    public static Dialog showConnectingWithBackground(Context context) {
        // Same layout and size as the connect prompt, but with its own window background and a
        // confirm button that only dismisses.
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_connecting, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 3 / 4;
        lp.height = dm.heightPixels * 1 / 4;
        window.setAttributes(lp);
        // Replaces whatever window background the dialog style provides.
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dlg_movie_bg));
        TextView title = (TextView) localView.findViewById(R.id.title);
        title.setHeight(0);
        // Shown before the confirm handler is bound; the content view already exists after
        // setContentView, so the lookup below still finds the button.
        dialog.show();
        dialog.findViewById(R.id.confirm).setOnClickListener(new ConnectingDismissListener(dialog));
        return dialog;
    }

    /**
     * Current movie dialog; WatchMovieClickListener and WatchMovieCloseListener dismiss whatever
     * this holds, so it must be non-null when either fires.
     */
    public static Dialog watchMovieDialog;

    /**
     * TV手机点播电影对话框
     */

    public static Dialog showWatchMovieDialog(Context context, MovieItem movie, View.OnClickListener listener) {
        // The Dialog is created once per context, on that context's first call. The content view
        // below is inflated again on every call, so views and listeners are rebound each time.
        if (watchMovieDialog == null || ((ContextWrapper) watchMovieDialog.getContext()).getBaseContext() != context) {
            watchMovieDialog = new Dialog(context, R.style.watchMovieDialog);
        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_watch_movie, null);
        watchMovieDialog.setCanceledOnTouchOutside(true);
        watchMovieDialog.setContentView(dialogView);
        Window window = watchMovieDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 8 / 9; // 宽度 screen * 8/9
        lp.height = dm.heightPixels * 3 / 4; // 高度 screen * 3/4
        window.setAttributes(lp);
        watchMovieDialog.setCancelable(true);

        Button close = (Button) dialogView.findViewById(R.id.button_close);
        final TextView playTxt = (TextView) dialogView.findViewById(R.id.textview_play_icon);
        // Loading image used only in the preparing state below.
        final ImageView playImg = (ImageView) dialogView.findViewById(R.id.imageview_img_loading);

        final TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(movie.getTitle());

        TextView score = (TextView) dialogView.findViewById(R.id.score);
        // The score is appended to the unit suffix as is, e.g. 8.5 shows as 8.5分.
        score.setText(movie.getScore() + "分");

        // Joins at most the first three actors with commas, e.g. A,B,C,D gives A,B,C, and the
        // trailing comma is cut below; a null array leaves this empty.
        StringBuilder role = new StringBuilder();
        String[] actors = movie.getActor();
        if (actors != null) {
            if (actors.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    role.append(actors[i] + ",");
                }
            } else {
                for (int i = 0; i < actors.length; i++) {
                    role.append(actors[i] + ",");
                }
            }
        }
        // 去掉末尾的逗号
        String roleText = role.length() > 0 ? role.toString().substring(0, role.length() - 1) : "";
        // Entities are decoded after joining, so &amp; in a name becomes &; an empty string skips
        // the decode.
        if (!TextUtils.isEmpty(roleText)) {
            roleText = HtmlEntityUtils.decodeEntities(roleText);
        }
        TextView roleView = (TextView) dialogView.findViewById(R.id.roleContent);
        roleView.setText(roleText);

        StringBuilder director = new StringBuilder();
        // All directors are joined with no cap, and getDirector() must return a non-null array
        // here; an empty array gives an empty string.
        for (String item : movie.getDirector()) {
            director.append(item + ",");
        }
        String directorText = director.length() > 0 ? director.toString().substring(0, director.length() - 1) : "";
        if (!TextUtils.isEmpty(directorText)) {
            directorText = HtmlEntityUtils.decodeEntities(directorText);
        }
        TextView directorView = (TextView) dialogView.findViewById(R.id.redirectContent);
        directorView.setText(directorText);

        TextView dv = (TextView) dialogView.findViewById(R.id.durationContent);
        dv.setText(movie.getYear());

        // The description is decoded only when non-empty; otherwise word is null.
        String word = !TextUtils.isEmpty(movie.getWord()) ? HtmlEntityUtils.decodeEntities(movie.getWord()) : null;
        TextView wordv = (TextView) dialogView.findViewById(R.id.desc);
        wordv.setText("\r\r\r\r\r\r\r\r" + word);

        // FinalBitmap loads the cover from movie.getCover() into the cover ImageView, showing the
        // default icon while loading and if loading fails.
        FinalBitmap bitmap = FinalBitmap.create(context);
        bitmap.configLoadingImage(IconCache.getDefaultIcon());
        bitmap.configLoadfailImage(IconCache.getDefaultIcon());
        bitmap.display(((ImageView) dialogView.findViewById(R.id.cover)), movie.getCover());
        RelativeLayout cover = ((RelativeLayout) dialogView.findViewById(R.id.rlayout_play));
        // Playback state comes from the RemoteDeviceOperator singleton; with no instance, the play
        // area keeps its layout defaults.
        RemoteDeviceOperator opt = RemoteDeviceOperator.getInstance();
        if (opt != null) {
            // Movie already playing on the device: the play area becomes a green, non-clickable
            // playing label with no loading image.
            if (movie.getId().equals(opt.getCid())) {
                playTxt.setText("正在播放");
                playTxt.setTextColor(context.getResources().getColor(R.color.green));
                cover.setClickable(false);
                cover.setBackgroundResource(R.drawable.btn_playing_bg);
                playTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_icon_play, 0, 0, 0);
                playImg.setVisibility(View.GONE);
            }
            // Movie being sent to the device: shows a preparing label and starts the loading
            // animation. This check runs after the one above, so if both ids match, this state's
            // text, colour, background and image visibility win.
            if (movie.getId().equals(opt.getSendingMovieId())) {
                playTxt.setText("正在准备播放");
                playTxt.setTextColor(context.getResources().getColor(R.color.green));
                cover.setClickable(false);
                cover.setEnabled(false);
                cover.setBackgroundResource(R.color.transparent);
                playTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                playImg.setVisibility(View.VISIBLE);
                // The ImageView's background must be an AnimationDrawable, or this cast throws
                // ClassCastException.
                AnimationDrawable animDrawable = (AnimationDrawable) playImg.getBackground();
                animDrawable.start();
            }
        }
        // Both handlers dismiss through the static watchMovieDialog field, which now holds this
        // dialog; the play handler passes dialogView to the caller's listener.
        cover.setOnClickListener(new WatchMovieClickListener(listener, dialogView));
        close.setOnClickListener(new WatchMovieCloseListener());
        // Returned unshown; the caller shows it.
        return watchMovieDialog;
    }

    public static Dialog showPlayOtherMovieDialog(Context context, String title, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_playothermovie, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 3 / 4;
        // 2/7 of the height, e.g. 1920*2/7 = 3840/7 = 548 after integer division.
        lp.height = dm.heightPixels * 2 / 7;
        window.setAttributes(lp);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setHeight(0);
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setText(title);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setText("一会再说");
        // Confirm dismisses, then calls listener with the content view v; listener must be
        // non-null since PlayOtherMovieListener calls it without a check.
        confirm.setOnClickListener(new PlayOtherMovieListener(dialog, listener, v));
        confirm.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dip45));
        cancel.setBackgroundResource(R.drawable.btn_gray_selector);
        cancel.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dip45));
        // Cancel only dismisses and never calls listener.
        cancel.setOnClickListener(new DialogDismissListener(dialog));
        return dialog;
    }

    /**
     * 用户协议对话框
     */
    public static Dialog showProtocolDialog(Context context, AgreementCallback protocol) {
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 7 / 8; // 宽度 screen * 7/8
        lp.height = dm.heightPixels * 3 / 4; // 高度 screen * 3/4
        window.setAttributes(lp);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dlg_movie_bg));
        dialog.setCancelable(true);
        WebView webview = (WebView) (v.findViewById(R.id.webview));
        // Loads the agreement text from a bundled asset HTML page into the WebView.
        webview.loadUrl("file:///android_asset/user_install_book_tvhelper.html");
        // Confirm dismisses and calls protocol.onAgreed(); closing by back or an outside touch
        // does not call it.
        dialog.findViewById(R.id.confirm).setOnClickListener(new ProtocolAgreeListener(dialog, protocol));
        return dialog;
    }

    /**
     * Same layout as the play-other-movie prompt, but with a caller-chosen confirm label and a
     * confirm handler that tolerates a null listener.
     */
    public static Dialog showConfirmDialog(Context context, String title, String btnText, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.NobackDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_playothermovie, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels * 3 / 4;
        // 3/8 of the height; a 1920-pixel screen gives 720.
        lp.height = dm.heightPixels * 3 / 8;
        window.setAttributes(lp);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setHeight(0);
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setText(title);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        // confirm is found on v and cancel on the dialog; both lookups resolve within the content
        // view set above.
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        confirm.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dip45));
        cancel.setBackgroundResource(R.drawable.btn_gray_selector);
        cancel.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dip45));
        confirm.setText(btnText);
        // Dismisses, then calls listener with v only when listener is non-null.
        confirm.setOnClickListener(new DismissAndNotifyListener(dialog, listener, v));
        // Cancel only dismisses, so listener never hears about it.
        dialog.findViewById(R.id.cancel).setOnClickListener(new CancelDismissListener(dialog));
        return dialog;
    }
}
