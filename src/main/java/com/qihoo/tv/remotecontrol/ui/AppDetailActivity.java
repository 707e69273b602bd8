/*
 * Shows the details of one catalog app in a window sized to part of the screen, and drives a
 * single action button that installs, upgrades, resumes or opens that app on the remote TV.
 * onCreate reads the app id and the starting button state from the intent, builds the views, and
 * requests the detail over HTTP. onHttpRecvOK then fills the views through bindDetail. The TV's
 * installed and downloading lists arrive through onAppsLoaded, and install progress arrives
 * through onCommand; both write the shared status code. updateButton maps that code to the
 * button's label, colour and enabled flag on the UI thread, and the state field holds the code the
 * button falls back to.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch;
import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.model.AppDetail;
import com.qihoo.tv.remotecontrol.model.AppDetailItem;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.qihoo.tv.remotecontrol.request.RequestFactory;
import com.qihoo.tv.remotecontrol.task.HttpTasks;
import com.qihoo.tv.remotecontrol.util.HtmlEntityUtils;
import com.qihoo.tv.remotecontrol.ui.view.AppHorizontalScrollView;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AppDetailActivity extends BaseActivity implements HttpRecvCallback, RemoteAppCallback {
	
	private static final String TAG = "AppDetailActivity";

	/**
	 * Catalog id from the intent extra "appId"; it is the id passed to loadDetail.
	 */
	int appId;

    String md5;

    private String tag, sending;

    /**
     * Button code passed in by the caller and shown first by initViews and bindDetail.
     * onAppsLoaded either restores status to it or, for the "haibao" tag, overwrites it with the
     * computed code.
     */
    int state;

    DeviceInfo currentDevice;

    private AppDetail detail;

    private AppDetailItem item;

    /**
     * Detail on screen; null until onHttpRecvOK runs, and onAppsLoaded tests it to skip lists that
     * arrive too early.
     */
    AppDetailItem detailItem;

    FinalBitmap bitmapLoader;

    RemoteApp remoteApp;

    RelativeLayout closeLayout, playLayout;

    LinearLayout coverList;

    AppHorizontalScrollView scrollView;

    LinearLayout infoLayout;

    Button closeButton;

    ImageView iconView, loadingView;

    TextView nameView, sizeView, downloadCountView, versionView, updateDateView, descView , playText;

    ListView imageListView;

    ProgressBar progressBar;

    /**
     * Current button code read by updateButton: -1 install to TV, 2 open app, 10 sending, 11
     * downloading, 12 waiting to install, 13 upgrade, 14 continue download; any other value shows
     * the open label.
     */
    int status = -1;

    String sizeText = "";

    /**
     * Entry from the TV's installed list whose package matches this app; onAppsLoaded sets it and
     * reads it to choose between the upgrade and open codes.
     */
    RemoteAppInfo installedApp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for app-list callbacks and asks for the TV's app list; without
        // an operator instance nothing is registered or fetched here.
        if(RemoteDeviceOperator.getInstance() != null){
            RemoteDeviceOperator.getInstance().setCallback(this);
            RemoteDeviceOperator.getInstance().fetchRemoteApps();
        }
        // Window features must be requested before setContentView, and Android throws if they are
        // not, so this call comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_app_detail);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getApplicationContext().getResources().getDisplayMetrics();
        // Width spans the whole display, and height depends on display height: 720 px gives
        // 720*4/5 = 576, while 1920 px gives 1920*2/3 = 1280.
        lp.width = d.widthPixels * 1 / 1;
        int h= d.heightPixels;
        if(h < 800){
            lp.height = d.heightPixels * 4 / 5;
        }else{
            lp.height = d.heightPixels * 2 / 3;
        }
        dialogWindow.setAttributes(lp);

        QLogUtil.logDebug(TAG , "onCreate()");
        bitmapLoader = FinalBitmap.create(this);
        // appId and state are read as ints; md5, tag and the optional sending extra are read as
        // strings.
        Bundle bundle = this.getIntent().getExtras();
        appId = bundle.getInt("appId");
        md5 = bundle.getString("md5");
        state = bundle.getInt("state");
        tag = bundle.getString("tag");
        // sending is set only when the extra exists; initViews compares it case-insensitively
        // with "sending".
        if(bundle.getString("sending") != null) {
        	sending = bundle.getString("sending");
        }
        // Views are looked up before the detail request goes out, because its reply is written
        // into them by bindDetail.
        initViews();
        loadDetail(appId);

    }

    /**
     * Sets the button from the intent's state before any data arrives. The button gets no click
     * listener here, only in bindDetail, so it does nothing until the detail has loaded.
     */
    private void initViews() {
        QLogUtil.logDebug(TAG , "initViews()");
        playLayout = (RelativeLayout)findViewById(R.id.rlayout_play);
        coverList = (LinearLayout)findViewById(R.id.llCoverList);
        closeButton = (Button)findViewById(R.id.btnClose);
        closeLayout = (RelativeLayout)findViewById(R.id.rlCloseBtn);
        iconView = (ImageView)findViewById(R.id.ivAppIcon);
        nameView = (TextView)findViewById(R.id.appName);
        sizeView = (TextView)findViewById(R.id.appSize);
        downloadCountView = (TextView)findViewById(R.id.appDownloadCount);
        versionView = (TextView)findViewById(R.id.appVersion);
        updateDateView = (TextView)findViewById(R.id.appUpdateDate);
        loadingView = (ImageView) findViewById(R.id.imageview_img_loading);
        descView = (TextView)findViewById(R.id.appDesc);
        imageListView = (ListView)findViewById(R.id.lvImages);
        playText =(TextView)findViewById(R.id.textview_play_icon);

        // Same mapping as updateButton, except that code 10 has no case here and the default shows
        // the install label instead of the open label. Codes 2, 13 and 14 use the green opened
        // style and stay enabled.
        switch (state){
            case -1 :
                playText.setText("安装到电视");
                playLayout.setEnabled(true);
                playText.setTextColor(getResources().getColor(R.color.white));
                playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                break; // 显示“安装”
            case 2 :
                playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                playText.setText("打开应用");
                playLayout.setEnabled(true);
                playText.setTextColor(getResources().getColor(R.color.green));
                playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                break;
            case 11 :
                playText.setText("正在下载");
                playLayout.setEnabled(false);
                playText.setTextColor(getResources().getColor(R.color.white));
                playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                break; // 显示“正在下载”
            case 12 :
                playText.setText("等待安装");
                playLayout.setEnabled(false);
                playText.setTextColor(getResources().getColor(R.color.white));
                playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                break; // 显示“等待安装”
            case 13 :
                playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                playText.setText("升级");
                playLayout.setEnabled(true);
                playText.setTextColor(getResources().getColor(R.color.green));
                playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                break; // 显示“升级”
            case 14 :
                playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                playText.setText("继续下载");
                playLayout.setEnabled(true);
                playText.setTextColor(getResources().getColor(R.color.green));
                playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                break; // 显示“继续下载”
            default :
                playText.setText("安装到电视");
                playLayout.setEnabled(true);
                playText.setTextColor(getResources().getColor(R.color.white));
                playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                break;// 显示“安装”
        }
        // A "sending" extra, compared case-insensitively, replaces the label with the sending text
        // and disables the button, whatever the switch chose.
        if(sending != null) {
        	if(sending.equalsIgnoreCase("sending")) {
        		playText.setText("正在发送");
        		playLayout.setEnabled(false);
        	}
        }
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        scrollView = (AppHorizontalScrollView)findViewById(R.id.horizontalScrollView1);
        // The screenshot strip stays disabled and unclickable until bindDetail fills it and
        // enables it.
        scrollView.setEnabled(false);
        scrollView.setClickable(false);
        infoLayout = (LinearLayout)findViewById(R.id.llAppInfo);

        closeButton.setOnClickListener(new AppDetailCloseListener(this));
        closeLayout.setOnClickListener(new AppDetailBackClickListener(this));
    }

    /**
     * Fills the views from detailItem; it is called only from onHttpRecvOK, after detailItem has
     * been set from the reply.
     */
    private void bindDetail()
    {
        // Size is divided by 1024 until it drops below 1024, then shown with two decimals: 800
        // gives 800.00Byte, 1536 gives 1.50KB and 5242880 gives 5.00M.
        float tempSize = detailItem.getSize();
        if(tempSize < 1024f){
            String size = String.format("%1.2f",tempSize);
            sizeText = size  + "Byte";
        }else if(tempSize < (1024f * 1024f)){
            String size = String.format("%1.2f",tempSize / 1024f);
            sizeText = size  + "KB";
        }else if(tempSize <  (1024f * 1024f *1024f) ){
            String size = String.format("%1.2f",tempSize / 1024f / 1024f);
            sizeText = size  + "M";
        }else{
            String size = String.format("%1.2f",tempSize / 1024f / 1024f / 1024f);
            sizeText = size  + "G";
        }
        nameView.setText(detailItem.getName());
        sizeView.setText(sizeText);
        downloadCountView.setText(detailItem.getDownloads());
        versionView.setText(detailItem.getVersion());

        QLogUtil.logDebug(TAG,detailItem.getUptime().toString());
        QLogUtil.logDebug(TAG,detailItem.getAppid().toString());
        updateDateView.setText(detailItem.getUptime());

        // The introduction goes through HtmlEntityUtils only when it is non-empty; otherwise intr
        // stays null.
        String intr = null;
        if (!TextUtils.isEmpty(detailItem.getIntr())) {
            intr = HtmlEntityUtils.decodeEntities(detailItem.getIntr());
        }
        descView.setText("\r\r\r\r\r\r\r\r"+intr);
        bitmapLoader.display(iconView,detailItem.getLogo());

        // Copies the screenshot URL array into a list; an empty array adds no images to the strip.
        List<String> tempList = new ArrayList();
        for (int i = 0,len = detailItem.getImg().length;i < len;i++) {
            tempList.add(detailItem.getImg()[i]);
        }
        // Each screenshot is 4/5 of the display width by 1/5 of its height, with 15 px side
        // margins. A 1080x1920 display gives 864x384 images, and one params object is shared by
        // all of them.
        int x = getWindowManager().getDefaultDisplay().getWidth();
        int y = getWindowManager().getDefaultDisplay().getHeight();
        int imgWidth =x*4/5;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imgWidth , y/5);
        param.setMargins(15,0,15,0);
        // The spinner is hidden and the info block shown only here, so a missing or failed reply
        // leaves the spinner up.
        progressBar.setVisibility(View.GONE);
        for (int i = 0, len = tempList.size(); i < len ; i++){
            ImageView img = new ImageView(this);
            img.setLayoutParams(param);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapLoader.display(img,tempList.get(i));
            coverList.addView(img);
        }
        infoLayout.setVisibility(View.VISIBLE);
        scrollView.setEnabled(true);
        scrollView.setVisibility(View.VISIBLE);
        // The button first reflects the intent's state; onAppsLoaded may change it once the TV
        // lists arrive.
        status = state;
        updateButton();
        // The click listener is attached last, after the data it acts on is in place.
        playLayout.setOnClickListener(new AppDetailClickListener(this));
    }

    /**
     * Uses installApp. This and the next two methods do nothing without an operator instance.
     */
    final void sendRemoteCommand(String appId, String md5) {
        final RemoteDeviceOperator op = RemoteDeviceOperator.getInstance();
        if (op != null) {
            op.installApp(appId, md5, this);
        }
    }

    /**
     * Same operator guard as sendRemoteCommand, but this one asks the operator to update the app
     * instead of installing it.
     */
    final void sendRemoteRequest(String appId, String md5) {
        final RemoteDeviceOperator op = RemoteDeviceOperator.getInstance();
        if (op != null) {
            op.updateApp(appId, md5, this);
        }
    }

    /**
     * openApp is called before the operator's sending movie id, cid and cname are set to empty
     * strings, so the open request goes out first.
     */
    public void sendRemoteAction(String packageName, String name) {
        final RemoteDeviceOperator op = RemoteDeviceOperator.getInstance();
        if (op != null) {
            op.openApp(packageName, name, this);
            op.setSendingMovieId("");
            op.setCid("");
            op.setCname("");
        }
    }

    /**
     * Without a network the request is never sent and no reply follows, so the spinner stays up
     * and the info block stays hidden.
     */
    private void loadDetail(int appId) {
        QLogUtil.logDebug(TAG , "getData(int appId)");

        if (NetworkUtil.isNetworkAvailable(this)) {
            HttpTasks.submitRequest(RequestFactory.getInstance().buildAppDetail(appId), this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object object) {
        super.onHttpRecvOK(tag, object);
        // Only the app-detail tag is handled here; replies for other tags reach the base class
        // only.
        if (tag.equals(HttpTagDispatch.HttpTag.REMOTE_HOME_APP_DETAIL)) {
            QLogUtil.logDebug(TAG , "onHttpRecvOK-88888888");
            // detailItem becomes non-null before the list fetch below, so a list delivered after
            // this point is matched instead of being dropped by onAppsLoaded.
            detailItem = new AppDetailItem();
            if(RemoteDeviceOperator.getInstance() != null){
                RemoteDeviceOperator.getInstance().setCallback(this);
                RemoteDeviceOperator.getInstance().fetchRemoteApps();
            }
            if (object != null) {
                detail = (AppDetail) object;
                // Only the first entry of the reply's data list is shown; it replaces the empty
                // item created above.
                item = detail.getData().get(0);
                detailItem = item;
                bindDetail();
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode code, String msg) {
        // Errors and cancellations are only logged; the spinner remains, and the button keeps the
        // intent's state with no listener.
        QLogUtil.logDebug(TAG , "onHttpRecvError-44444444");
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        QLogUtil.logDebug(TAG , "onHttpRecvCancelled-00000000");
    }

    @Override
    public void onAppsLoaded(RemoteApp apps) {
        // The list is kept even when it cannot be matched against a detail yet.
        remoteApp = apps;
        // A list that comes before the detail is not matched: onHttpRecvOK fetches it again.
        if (detailItem == null) {
            return;
        }

        // First pass: a case-insensitive package match sets status to 13 when the TV marks the app
        // updatable, and to 2 otherwise. This value is later replaced by detailItem's state.
        boolean appOpen = false;
//      判断应用是否已经安装
        for (RemoteAppInfo app : apps.data) {
            QLogUtil.logWarning(TAG,app+"");
            if (app.packageName.equalsIgnoreCase(detailItem.getPackage_name())) {
                installedApp = app;
                appOpen = true;
                break;
            }
        }

        if (appOpen) {
            if (installedApp.isUpdate) {
                status = 13; //应该是升级
            } else {
                status = 2;
            }
        }

        // Finds the TV's download entry for this package, compared case-sensitively. Download
        // state 0, 1 and 2 maps to codes 11, 14 and 12; any other state leaves the item's state
        // unchanged.
        RemoteDownloadInfo downloading = null; //电视端下载中
        if (apps.downloaddata != null) {
            for (RemoteDownloadInfo t : apps.downloaddata) {
                if (detailItem.getPackage_name().equals(t.pkgname)) {
                    //正在下载
                    QLogUtil.logWarning(TAG,detailItem.getName()+"TV端下载中");
                    downloading = t;
                    break;
                }
            }
        }

        if (downloading != null) {
            switch (downloading.state) {
                case 0:
                    detailItem.setState(11);
                    //正在下载
                    break;

                case 1:
                    detailItem.setState(14);
                    break;

                case 2:
                    detailItem.setState(12);
                    break;
                default:
                    break;
            }
        }

        // Second pass: a match gives code 2, or 13 when the app is updatable and either nothing is
        // downloading or the upgrade version is newer than the download. Upgrading to 6 while
        // version 5 downloads gives 13; upgrading to 5 while 5 downloads in state 1 gives 14.
        for (RemoteAppInfo t:apps.data) { //遍历电视上的已安装列表
            if (detailItem.getPackage_name().equals(t.packageName)) {
                QLogUtil.logWarning(TAG,detailItem.getName()+"已安装");
                detailItem.setState(2);

                if (t.isUpdate) { //本地已安装列表的应用版本过低
                    if (downloading == null) {
                        detailItem.setState(13);
                        //升级
                    } else {
                        if (t.upinfo.toversioncode > downloading.versioncode) { //可升级的版本比正在下载的版本高
                            detailItem.setState(13);
                            //升级
                        } else { //正在下载的版本不低于可升级的版本
                            switch (downloading.state) {
                                case 0:
                                    detailItem.setState(11);
                                    //正在下载
                                    break;

                                case 1:
                                    detailItem.setState(14);
                                    break;

                                case 2:
                                    detailItem.setState(12);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // When nothing matched, the code is whatever state the detail item already carried.
        status = detailItem.getState();
        // Only the "haibao" tag keeps the computed code and copies it into state. Any other tag
        // discards it and shows the intent's state again.
        if(!tag.equals("haibao")) {
        	status = state;
        	updateButton();
        } else {
        	state = status;
        	updateButton();
        }
    }

    /**
     * A failed list fetch changes neither status nor the button.
     */
    @Override
    public void onAppsFailed() {
    }

    @Override
    public void onCommand(final SocketCMD cmd) {
        QLogUtil.logWarning("AppDetailActivity", "cmd.code = " + cmd.code);
        QLogUtil.logWarning("AppDetailActivity", "cmd.rlt = " + cmd.rlt);

        // Install results map to button codes: request 10, downloading 11, installing 12, failed
        // -1, paused 14, success 2, and any other result 10.
        switch (cmd.code) {
            case SocketCMD.CODE_INSTALL:
                switch (cmd.rlt) {
                    case SocketCMD.INSTALL_RLT_REQ:
                        status = 10;
                        break;
                    case SocketCMD.INSTALL_RLT_DOWN:
                        status = 11;
                        break;
                    case SocketCMD.INSTALL_RLT_INSTALL:
                        status = 12;
                        break;
                    case SocketCMD.INSTALL_RLT_FAILD:
                        status = -1;
                        break;
                    case SocketCMD.INSTALL_RLT_PAUSE:
                        status = 14;
                        break;
                    case SocketCMD.INSTALL_RLT_SUC:

                    	// Success also copies 2 into state, so a later app list on a non-"haibao"
                    	// tag still restores the open label.
                    	status = 2;
                    	state = status;
                        // The toast is posted to the UI thread, so it does not depend on the
                        // thread that delivered the command.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AppDetailActivity.this, detailItem.getName() + "已经安装到电视上了", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    default:
                        status = 10;
                        break;
                }
                // Runs once for every install result, after status has been set.
                updateButton();
                break;
            case SocketCMD.CODE_OPEN://电视端通知手机端正在打开应用
                // Besides the toast, an open notice records a stats event and switches the main
                // screen to its controller tab.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppDetailActivity.this, cmd.cname + "已在电视上打开", Toast.LENGTH_SHORT).show();
                        StatsReporter.reportVideoFromApp();
                        MainActivity.getInstance().selectControllerTab();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * When called off the UI thread, the posted runnable reads status at the time it runs, so any
     * change made before then is what gets shown.
     */
    public void updateButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unknown codes fall to the default open label. Codes 10, 11 and 12 disable the
                // button, while -1, 2, 13 and 14 leave it enabled.
                switch (status) {
                    case -1 :
                        playText.setText("安装到电视");
                        playLayout.setEnabled(true);
                        playText.setTextColor(getResources().getColor(R.color.white));
                        playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                        break;
                    case 2 :
                        playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        playText.setText("打开应用");
                        playLayout.setEnabled(true);
                        playText.setTextColor(getResources().getColor(R.color.green));
                        playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                        break;
                    case 10 :
                        playText.setText("正在发送");
                        playLayout.setEnabled(false);
                        playText.setTextColor(getResources().getColor(R.color.white));
                        playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                        break;
                    case 11 :
                        playText.setText("正在下载");
                        playLayout.setEnabled(false);
                        playText.setTextColor(getResources().getColor(R.color.white));
                        playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                        break;
                    case 12 :
                        playText.setText("等待安装");
                        playLayout.setEnabled(false);
                        playText.setTextColor(getResources().getColor(R.color.white));
                        playLayout.setBackgroundResource(R.drawable.btn_install_selector);
                        break;
                    case 13 :
                        playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        playText.setText("升级");
                        playLayout.setEnabled(true);
                        playText.setTextColor(getResources().getColor(R.color.green));
                        playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                        break;
                    case 14 :
                        playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        playText.setText("继续下载");
                        playLayout.setEnabled(true);
                        playText.setTextColor(getResources().getColor(R.color.green));
                        playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                        break;
                    default :
                        playLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        playText.setText("打开应用");
                        playLayout.setEnabled(true);
                        playText.setTextColor(getResources().getColor(R.color.green));
                        playLayout.setBackgroundResource(R.drawable.btn_opened_selector);
                        break;// 显示“打开应用”
                }
            }
        });
    }

}
