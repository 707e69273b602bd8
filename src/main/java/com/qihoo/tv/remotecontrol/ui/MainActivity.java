/*
 * Runs the main remote-control screen. On create it wires the title bar, the collapsible device
 * panel and four tabs, then either reconnects to the device saved for the current WiFi SSID or
 * starts a scan. Scan, connect and connection-check timers are handler messages 1001, 1002 and
 * 1003, posted by startScan, connectDevice and startConnection and removed when WiFi drops, the
 * link is cut or the scan ends. After a connect succeeds, startConnection builds the
 * RemoteDeviceOperator kept in connection, and that operator's callbacks update the title, each
 * row's connectionState and the current tab fragment. The flags scanning, connecting and wifiReady
 * are package-private so the helper listener classes built here can share them.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.BoxProfile;
import com.qihoo.tv.remotecontrol.BoxProfileRegistry;
import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.ConnectionListener;
import com.qihoo.tv.remotecontrol.framework.InstallCallback;
import com.qihoo.tv.remotecontrol.framework.OperatorListener;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.ScanListener;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketClientReadThread;
import com.qihoo.tv.remotecontrol.mgr.MgrFragment;
import com.qihoo.tv.remotecontrol.movie.MovieFragment;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.ui.adapter.DeviceAdapter;
import com.qihoo.tv.remotecontrol.ui.view.TagScrollView;
import com.qihoo.tv.remotecontrol.upgrade.UpgradeChecker;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tv.remotecontrol.util.ToastUtil;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.PrefsStore;
import com.qihoo.tvframework.system.WifiInfoUtil;

import java.util.Iterator;

/**
 * Main screen. It holds the collapsible device list in tagScrollView, four bottom tabs, and the
 * one RemoteDeviceOperator connection to the chosen TV or box. It also takes that connection's
 * callbacks.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ConnectionListener, RemoteAppCallback {
    /**
     * Set only by the first onCreate. A later activity does not replace it, so getInstance keeps
     * returning the first one created in the process.
     */
    private static MainActivity instance = null;

    ProgressBar progressBar;

    ListView deviceList;

    DeviceAdapter deviceAdapter;

    RemoteController remoteController;

    private TouchCallback stateListener;

    TagScrollView tagScrollView;

    private Dialog reconnectDialog;

    private Dialog disconnectDialog;

    private Vibrator vibrator;

    private TextView updateNumView;
    /**
     * Static, so it outlives any single activity. onConnected sets it false when the reply has no
     * version or a versioncode below innerversioncode. onConnectionLost resets it to true.
     */
    public static boolean versionOk = true;
    /**
     * Operator for the connected device, or null. startConnection sets it and disconnect releases
     * it and sets it to null. onConnected may fill it from RemoteDeviceOperator.getInstance if the
     * reply arrives first.
     */
    RemoteDeviceOperator connection;

    private TabHost tabHost;

    TabSwitcher tabManager;

    private RadioGroup modeGroup;

    private RadioButton homeTabButton;

    private RadioButton appTabButton;

    private RadioButton controllerTabButton;

    RelativeLayout wifiLayout;

    RelativeLayout titleLayout;

    TextView titleView;

    private TextView wifiTextView;

    private TextView modeTitleView;

    LinearLayout modeTopLayout;

    private View refreshView;

    /**
     * Gates WifiReceiver, which handles a disabled broadcast only while this is
     * false. autoConnectDevice sets it to true when WiFi is off at start, and to false once WiFi
     * is on. onWifiEnabled also sets it to false.
     */
    boolean wifiReady = true;

    /**
     * Set true by autoConnectDevice when it connects straight to the saved device instead of
     * scanning.
     */
    boolean pendingConnect = false;

    /**
     * True from startScan until onScanFinish, connectDevice or a device selection clears it.
     * onWifiDisabled resets the scan only while this is true.
     */
    boolean scanning = false;

    /**
     * True while a connect attempt is running. onScanFinish then keeps the title as it is, so a
     * device count does not overwrite the connecting text. onWifiEnabled clears it.
     */
    boolean connecting = false;

    /**
     * updateTitleIcon shows the connected icon only when the title text equals this name exactly.
     */
    String connectedDeviceName = null;

    private GestureDetector.OnGestureListener gestureListener = new SwipeGestureListener(MainActivity.this);

    GestureDetector gestureDetector = new GestureDetector(gestureListener);

    private View.OnTouchListener touchListener = new MainTouchListener(this);

    /**
     * The first back press sets it and posts a reset after 2000 ms. A second press while it is
     * still true exits.
     */
    boolean exitPending = false;

    ScanListener scanCallback = new MainDeviceScanCallback(MainActivity.this);

    OperatorListener connectCallback = new DeviceConnectListener(MainActivity.this);

    /**
     * Gets the delayed codes 1001 (10 s, from startScan), 1002 (60 s, from connectDevice) and 1003
     * (10 s, from startConnection and checkConnection). Each code is cleared with removeMessages
     * when its phase ends.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MainMessageHandler(MainActivity.this);

    /**
     * Counts inactive checks in a row in checkConnection: 1 waits, 2 probes and reopens, 3 gives
     * up. An active check or a null connection resets it to 0.
     */
    int reconnectCount = 0;

    /**
     * registerWifiReceiver adds WIFI_STATE_CHANGED_ACTION to it, and onDestroy unregisters the
     * receiver.
     */
    IntentFilter wifiFilter = new IntentFilter();

    WifiReceiver wifiReceiver = new WifiReceiver(MainActivity.this);

    /**
     * Returns null before any onCreate has run.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Order matters. initTitleViews finds tagScrollView, titleView and remoteController, which
     * initDeviceView and autoConnectDevice use. initTabs creates tabManager, which disconnect and
     * onWifiDisabled read. The receiver is registered last, after autoConnectDevice has set
     * wifiReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first activity becomes the static instance.
        if (null == instance) {
            instance = this;
        }
        setContentView(R.layout.layout_main_fragment_tabs);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        startUpgradeCheck();
        initTitleViews();
        initDeviceView();

        initTabs();
        autoConnectDevice();

        registerWifiReceiver();
    }

    /**
     * Builds the WiFi prefix plus the SSID. If the whole string is longer than 22 chars, it keeps
     * the first 22 and adds "...". For example, a 20-char SSID gives 27 chars, which are cut to 22
     * and shown as 25 with the dots.
     */
    private void updateWifiName() {
        String wifiName = "当前WiFi:" + WifiInfoUtil.getCurrentSsid(this);
        if (wifiName.length() > 22) {
            wifiName = wifiName.substring(0, 22) + "...";
        }
        wifiTextView.setText(wifiName);
    }

    /**
     * Needs initTitleViews to have run first, for tagScrollView, titleView, titleLayout and
     * modeTopLayout. onWifiEnabled runs it again, and each run sets a new DeviceAdapter on the
     * list, so rows from before are dropped.
     */
    private void initDeviceView() {
        // Panel state 1 here. The WiFi prompts use state 2 and the no-device screen uses state 3.
        tagScrollView.showState(1);
        titleLayout.setBackgroundResource(R.color.light_green_new);
        modeTopLayout.setBackgroundResource(R.color.light_green_new);
        progressBar = (ProgressBar) tagScrollView.findViewById(R.id.progress_bar_loading);
        deviceList = (ListView) tagScrollView.findViewById(R.id.listview_device);
        deviceList.setOnTouchListener(touchListener);

        wifiLayout = (RelativeLayout) tagScrollView.findViewById(R.id.rlayout_wifi);
        wifiTextView = (TextView) tagScrollView.findViewById(R.id.textview_wifi);

        refreshView = tagScrollView.findViewById(R.id.textview_refresh);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_menu_opened, 0);
        // Stays hidden until a scan finishes or the saved device is auto-connected; both paths
        // make it visible.
        wifiLayout.setVisibility(View.GONE);
        updateWifiName();

        // A fixed 150 dip square for the loading spinner. onWifiEnabled sets the same size again.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelOffset(R.dimen.dip150), getResources().getDimensionPixelOffset(R.dimen.dip150));
        progressBar.setLayoutParams(params);
        refreshView.setOnClickListener(new MainActivityClickListener(MainActivity.this));

        TextView lessonView = (TextView) tagScrollView.findViewById(R.id.enterlesson);
        lessonView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tagScrollView.findViewById(R.id.enterlesson).setOnClickListener(new LessonClickListener(MainActivity.this));

        deviceAdapter = new DeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new DeviceItemClickListener(MainActivity.this));

        // Opens the panel so the list shows during the scan. showMenu does nothing if the panel is
        // already expanded.
        showMenu();
    }

    /**
     * Drops the device link through the controller and unregisters the receiver that onCreate
     * registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteController.disconnect();
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Gets the shared RemoteController here, before any scan or connect uses it. It also passes a
     * MainCallback to BaseRemoteFragment through the static setSharedCallback.
     */
    private void initTitleViews() {
        tagScrollView = (TagScrollView) findViewById(R.id.post_tag_root);

        remoteController = RemoteController.getInstance(this);

        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        titleView = (TextView) findViewById(R.id.textview_title);
        titleView.setText("正在扫描电视/盒子...");
        titleLayout.setBackgroundResource(R.color.light_green_new);
        titleView.setOnClickListener(new MenuToggleListener(MainActivity.this));
        updateNumView = (TextView) findViewById(R.id.update_num);
        modeTopLayout = (LinearLayout) findViewById(R.id.main_mode_top);
        modeTitleView = (TextView) findViewById(R.id.main_mode_title);

        findViewById(R.id.main_mode_top_back).setOnClickListener(new ActionClickListener(MainActivity.this));
        ImageView searchImageView = (ImageView) findViewById(R.id.main_search);
        searchImageView.setOnClickListener(new SearchClickListener(MainActivity.this));

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        modeGroup = (RadioGroup) findViewById(R.id.main_radio);
        homeTabButton = (RadioButton) findViewById(R.id.radio_button0);
        appTabButton = (RadioButton) findViewById(R.id.radio_button3);
        controllerTabButton = (RadioButton) findViewById(R.id.radio_button4);

        // setup must run before any addTab on a TabHost found by id, and initTabs relies on that.
        tabHost.setup();

        // These three buttons and radio_movie below use onClick, which collapses the panel. The
        // tab switch itself comes from onCheckedChanged.
        homeTabButton.setOnClickListener(this);
        appTabButton.setOnClickListener(this);
        controllerTabButton.setOnClickListener(this);
        findViewById(R.id.radio_movie).setOnClickListener(this);
        stateListener = new MainCallback(MainActivity.this);
        BaseRemoteFragment.setSharedCallback(stateListener);
    }

    /**
     * Shows an overlay fragment in main_fragment_container: 1 search, 2 classify list, 3 topic
     * list, 4 manager. Another page already there is first removed through hideFragment, which
     * commits its own transaction; the same page stays. Other indices commit an empty transaction
     * that is still added to the back stack.
     */
    public void showFragment(int index, String tag) {
        // The check compares the "index" argument of the fragment in the container. If it differs,
        // hideFragment removes the old page in its own commit before this transaction replaces it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                && getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getArguments().getInt("index", 0) != index) {
            hideFragment();
        }
        // The mode bar showing the page title replaces the main title bar until hideFragment swaps
        // them back.
        modeTopLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        modeTitleView.setText(tag);
        switch (index) {
        case 1:// search;
        {
            SearchFragment sf = null;

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (null != fragment && fragment instanceof SearchFragment) {
                sf = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            }

            // If the container already holds this page, no replace is added, so the existing
            // fragment and its state are kept.
            if (null != sf && sf.getIndex() == 1) {
                break;
            }
            ft.replace(R.id.main_fragment_container, SearchFragment.newInstance(1));
            break;
        }

        case 2:
        {
            HomeClassifyListFragment cf = null;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (null != fragment && fragment instanceof HomeClassifyListFragment) {
                cf = (HomeClassifyListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.main_fragment_container);
            }
            if (null != cf && cf.getIndex() == 2) {
                break;
            }
            // Each index maps to one fragment class built with that same index. The reuse check
            // compares it through getIndex.
            ft.replace(R.id.main_fragment_container, HomeClassifyListFragment.newInstance(2));
            break;
        }

        case 3:
        {
            ZhuantiListFragment df = null;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (null != fragment && fragment instanceof ZhuantiListFragment) {
                df = (ZhuantiListFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            }
            if (null != df && df.getIndex() == 3) {
                break;
            }
            ft.replace(R.id.main_fragment_container, ZhuantiListFragment.newInstance(3));
            break;
        }
        case 4:
        {
            MgrFragment df = null;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (null != fragment && fragment instanceof MgrFragment) {
                df = (MgrFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            }
            if (null != df && df.getIndex() == 4) {
                break;
            }
            ft.replace(R.id.main_fragment_container, MgrFragment.newInstance(4));
            break;
        }

        default:
            break;
        }
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * Shows the main title bar again, then removes the fragment in the container. Callers make
     * sure the container holds one first, as onBackPressed and showFragment do. popBackStack is
     * queued before this commit, so the pop runs first and the remove is then recorded as a new
     * back-stack entry.
     */
    public void hideFragment() {
        modeTopLayout.setVisibility(View.GONE);
        modeTitleView.setText("");
        titleLayout.setVisibility(View.VISIBLE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.remove(getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
        getSupportFragmentManager().popBackStack();
        ft.commit();
    }

    /**
     * Stops the running scan. If no device has been listed yet, it shows the no-WiFi prompt; rows
     * already found are kept.
     */
    private void rescanDevices() {
        remoteController.stopScan();
        if (deviceAdapter.getCount() <= 0) {
            showWifiDisconnected();
        }
    }

    /**
     * The order of the tabs sets their indices: home 0, my apps 1, controller 2, movie 3.
     * selectControllerTab relies on index 2. The change listener is attached after check, so the
     * first selection does not run onCheckedChanged.
     */
    protected void initTabs() {
        tabManager = new TabSwitcher(this, tabHost, R.id.realtabcontent);
        tabManager.addTab(tabHost.newTabSpec("tab_home").setIndicator("home"), HomeFragment.class, null);
        tabManager.addTab(tabHost.newTabSpec("tab_myapp").setIndicator("myappp"), MyAppFragment.class, null);
        tabManager.addTab(tabHost.newTabSpec("tab_controller").setIndicator("controller"), VirtualKeyFragment.class,
                null);
        tabManager.addTab(tabHost.newTabSpec("tab_movie").setIndicator("movie"), MovieFragment.class, null);

        tabHost.setCurrentTab(0);
        modeGroup.check(R.id.radio_button0);
        modeGroup.setOnCheckedChangeListener(this);
    }

    private void startUpgradeCheck() {
        UpgradeChecker checker = new UpgradeChecker(this);
        checker.requestServerTime();
    }

    /**
     * Refreshes the prompt only while the title still shows the no-WiFi text. Coming back from
     * WiFi settings with WiFi on then gives the connected prompt with a retry button. Any other
     * title is left alone, so this text must match showWifiDisconnected exactly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("请将手机连上WiFi".equals(titleView.getText().toString())) {
            if (!WifiInfoUtil.isWifiEnabled(this)) {
                showWifiDisconnected();
            } else {
                showWifiConnected();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A click on any tab collapses the device panel. Only the my-app and controller buttons also
     * send a stats event.
     */
    @Override
    public void onClick(View v) {
        hideMenu();
        switch (v.getId()) {
        case R.id.radio_button3:
            StatsReporter.reportMyAppTab();
            break;
        case R.id.radio_button4:
            StatsReporter.reportVideoFromTab();
            break;
        default:
            break;
        }
    }

    /**
     * If an overlay page is open, it is closed first. Otherwise the first press shows a toast and
     * arms exitPending for 2000 ms. A second press within that window disconnects, stops scanning
     * and ends the process.
     */
    @Override
    public void onBackPressed() {
        QLogUtil.logWarning("MainActivity", "fragment statck entry count is "
                + getSupportFragmentManager().getBackStackEntryCount()
                + "  continer frag is " + getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
        if (null != getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)) {
            hideFragment();
        } else {
            Runnable exitTask = new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                handler.postDelayed(exitTask, 2000);
            } else {
                disconnect();
                handler.removeCallbacks(exitTask);
                remoteController.stopScan();
                finish();
                // The process ends right after finish, so disconnect and stopScan are called above
                // instead of being left to onDestroy.
                System.exit(0);
            }
        }
    }

    /**
     * Removes pending 1001, 1002 and 1003 messages so no scan, connect or check timer fires after
     * WiFi is gone. It then marks the connecting device and the current device as failed with
     * connection state -1, clears both, disconnects and shows the WiFi dialog.
     */
    final void onWifiDisabled() {
        handler.removeMessages(1003);
        handler.removeMessages(1002);
        handler.removeMessages(1001);
        if (connection != null) {
            connection.setCid("");
            connection.setCname("");
            connection.setSendingMovieId("");
        }
        ((BaseRemoteFragment) tabManager.getCurrentTab().fragment).onAppUpdated(null);
        if (scanning) {
            QLogUtil.logWarning("MainActivity", "正在扫描中,断开wifi");
            rescanDevices();
            showWifiDisconnected();
        }
        // Only a device still in the middle of connecting is marked failed here. The current
        // device is handled in the next block.
        if (connecting && remoteController.getConnectingDevice() != null) {
            QLogUtil.logWarning("MainActivity", "正在连接中,断wifi");
            titleView.setText(remoteController.getConnectingDevice().resolveDisplayName(this) + "连接失败");
            progressBar.setVisibility(View.GONE);
            remoteController.getConnectingDevice().connectionState = -1;
            QLogUtil.logWarning("MainActivity", "444");
            deviceAdapter.notifyDataSetChanged();
            remoteController.setConnectingDevice(null);
        }

        if (remoteController != null) {
            DeviceInfo current = remoteController.getCurrentDevice();
            if (current != null) {
                titleView.setText(current.resolveDisplayName(this) + "连接失败");
                remoteController.setCurrentDevice(null);
                remoteController.setConnectingDevice(null);
                current.connectionState = -1;
                QLogUtil.logWarning("MainActivity", "555");
                deviceAdapter.notifyDataSetChanged();
            }
            // Cleared again even when there was no current device, so a connect that had just
            // started does not stay recorded.
            remoteController.setConnectingDevice(null);
            remoteController.setCurrentDevice(null);
            disconnect();
        }
        DialogHelper.showWifiDialog(this).show();
    }

    /**
     * First checks WiFi again and takes the disabled path if it is off. Otherwise it stores the
     * SSID, drops any connection and device, rebuilds the device panel and starts a new scan.
     * onUpgradeRequired also uses this path.
     */
    public void onWifiEnabled() {
        handler.removeMessages(1003);
        connecting = false;
        wifiReady = false;
        if (!WifiInfoUtil.isWifiEnabled(this)) {
            QLogUtil.logWarning("MainActivity", "wifi 没有开启");
            onWifiDisabled();
            showWifiDisconnected();
        } else {
            String ssid = WifiInfoUtil.getCurrentSsid(this);
            WifiInfoUtil.setWifiSsid(ssid);
            remoteController.setCurrentDevice(null);
            remoteController.setConnectingDevice(null);
            disconnect();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(
                    R.dimen.dip150), getResources().getDimensionPixelOffset(R.dimen.dip150));
            progressBar.setLayoutParams(params);

            titleView.setText("正在扫描电视/盒子...");
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_menu_opened, 0);
            progressBar.setVisibility(View.VISIBLE);
            // initDeviceView sets a new adapter, so rows from the old network are gone before the
            // new scan fills the list.
            initDeviceView();

            startScan();
        }
    }

    /**
     * Reconnects straight to the saved device only when the current SSID equals the one stored
     * with it. Otherwise it scans. The saved device is put into the list with connection state 1
     * before connecting, so the row shows at once.
     */
    private void autoConnectDevice() {
        if (!WifiInfoUtil.isWifiEnabled(this)) {
            QLogUtil.logWarning("MainActivity", "wifi 没有开启");
            showWifiDisconnected();
            wifiReady = true;
        } else {
            String ssid = WifiInfoUtil.getCurrentSsid(this);
            WifiInfoUtil.setWifiSsid(ssid);
            QLogUtil.logWarning("MainActivity", "autoConnectDevice");
            DeviceInfo device = remoteController.getLastDevice();
            wifiReady = false;
            // Example: the saved device came from SSID A and the phone is now on SSID B. The
            // equals check fails and a scan runs instead of a connect to the old address.
            if (device == null || !WifiInfoUtil.getCurrentSsid(this).equals(remoteController.getLastSsid())) {
                startScan();
            } else {
                QLogUtil.logWarning("scan", "last connect device is " + device.model + "@" + device.ip);
                StatsReporter.reportAutoConnect();
                pendingConnect = true;
                connecting = true;
                // State 1 is the same value onDeviceSelectedInternal gives the device being
                // connected.
                device.connectionState = 1;
                deviceAdapter.addDevice(device);
                QLogUtil.logWarning("MainActivity", "555");
                deviceAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                // connectDevice clears scanning and posts the 60 s message 1002.
                connectDevice(device);
            }
        }
    }

    /**
     * Posts message 1001 for 10 s. onScanFinish removes it, so it only arrives if the scan has not
     * ended by then. Also hides the update badge.
     */
    private void startScan() {
        QLogUtil.logWarning("MainActivity", "start scan");
        scanning = true;
        handler.sendEmptyMessageDelayed(1001, 10000L);
        remoteController.startScan(getApplication(), scanCallback);
        hideUpdateNum();
    }

    /**
     * Posts message 1002 for 60 s, then asks the controller to connect, with connectCallback
     * receiving the result.
     */
    private void connectDevice(DeviceInfo device) {
        QLogUtil.logWarning("MainActivity", "start connectDevice ");
        scanning = false;
        handler.sendEmptyMessageDelayed(1002, 60000L);
        remoteController.connectDevice(device, connectCallback);
        titleView.setText("正在连接" + device.resolveDisplayName(this));
    }

    /**
     * Posts its work to the UI thread because it changes views. If a current device is set, the
     * connect already succeeded and nothing changes. Otherwise the pending device is marked -1,
     * removed as the saved device and cleared.
     */
    final void onConnectTimeout() {
        QLogUtil.logWarning("MainActivity", "连接超时");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (remoteController.getCurrentDevice() != null) {
                    QLogUtil.logWarning("MainActivity", "连接时间到，已连接上设备，直接退出");
                } else {
                    QLogUtil.logWarning("MainActivity", "" + remoteController.getConnectingDevice());
                    if (remoteController.getConnectingDevice() != null) {
                        titleView.setText(remoteController.getConnectingDevice().resolveDisplayName(MainActivity.this)
                                + "连接失败");
                        remoteController.getConnectingDevice().connectionState = -1;
                        deviceAdapter.notifyDataSetChanged();
                        remoteController.setConnectingDevice(null);
                        remoteController.saveLastDevice(MainActivity.this, null);
                        ToastUtil.showToast(MainActivity.this, "安装新版TV助手失败，请手动安装最新版TV助手。");
                    }
                }
            }

        });

    }

    /**
     * The flags and the removal of 1001 happen directly, and the view changes are posted to the UI
     * thread. With a device already connected it returns early and keeps the connected title.
     */
    final void onScanFinish() {
        QLogUtil.logWarning("MainActivity", "scan finish");
        scanning = false;
        handler.removeMessages(1001);
        if (remoteController.getCurrentDevice() != null) {
            return;
        }
        // With 0 rows the no-device screen is shown. Otherwise the title shows the count unless a
        // connect is running, so three rows give a title meaning "found 3 devices".
        if (deviceAdapter.getCount() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatsReporter.reportWifiNotFound();
                    titleView.setText("未发现设备");
                    showNoDevice();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!connecting) {
                        int count = deviceAdapter.getCount();
                        if (count > 0) {
                            StatsReporter.reportWifiFound();
                            titleView.setText("发现" + count + "台设备");
                        } else {
                            StatsReporter.reportWifiNotFound();
                            titleView.setText("未发现电视/盒子");
                        }
                    }
                    wifiLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Stops the socket read loop through a static flag, marks the current device 0, releases the
     * operator and drops it, and cancels the periodic check. With nothing connected it still sets
     * the flag, removes 1003 and clears the current tab's app view. tabManager must already exist.
     */
    public void disconnect() {
        QLogUtil.logWarning("MainActivity", "cut conn");
        SocketClientReadThread.isStop = true;
        DeviceInfo current = remoteController.getCurrentDevice();
        if (current != null) {
            current.connectionState = 0;
        }
        remoteController.setCurrentDevice(null);
        if (connection != null) {
            connection.setCid("");
            connection.setCname("");
            connection.setSendingMovieId("");
            connection.release();
            connection = null;
        }
        handler.removeMessages(1003);
        ((BaseRemoteFragment) tabManager.getCurrentTab().fragment).onAppUpdated(null);
    }

    /**
     * Sends a stats event and passes the device to startConnection, which builds the operator.
     */
    public void onConnectSuccess(DeviceInfo device) {
        QLogUtil.logWarning("MainActivity", "conncallback connSuccess");
        StatsReporter.reportConnectSuccess();
        startConnection(device);
    }

    /**
     * Driven by message 1003 every 10 s. If the connection is active, it resets the count, pings
     * with checkAlive and posts the next check. Trace of a dead link: the first miss waits 10 s.
     * The second miss probes on a thread; if the probe fails it sends 1003 at once. The third miss
     * calls onDisconnected and resets the count.
     */
    public void checkConnection() {
        QLogUtil.logWarning("MainActivity", "checkConnection");
        // No operator means the link is already gone, so it reports a disconnect instead of
        // counting retries.
        if (connection == null) {
            reconnectCount = 0;
            handler.removeMessages(1003);
            onDisconnected();
        } else if (connection.isActive()) {
            reconnectCount = 0;
            connection.checkAlive();
            handler.sendEmptyMessageDelayed(1003, 10000L);
        } else {
            reconnectCount++;
            QLogUtil.logWarning("MainActivity", "连接断开 , 重试 第" + reconnectCount + "次");
            if (reconnectCount == 1) {
                handler.sendEmptyMessageDelayed(1003, 10000L);
            } else if (reconnectCount == 2) {
                // The reachability probe does network I/O, so it runs off the UI thread. It keeps
                // its own reference, and reopens only a connection that was not dropped meanwhile.
                final RemoteDeviceOperator probe = connection;
                new Thread() {
                    @Override
                    public void run() {
                        if (probe.isDeviceReachable() && probe == connection) { // 网络畅通后再尝试长连接重连
                            handler.sendEmptyMessageDelayed(1003, 10000L);
                            QLogUtil.logWarning("MainActivity", "reopen");
                            probe.reconnect();
                        } else {
                            handler.sendEmptyMessage(1003);
                        }
                    }
                }.start();
            } else if (reconnectCount == 3) { // 超过三次重连失败，返回UI层
                handler.removeMessages(1003);
                onDisconnected();
                reconnectCount = 0;
            }
        }
    }

    /**
     * getOrCreate returns an operator for the device. This activity becomes its state listener, it
     * is marked active, and the remote app list is requested, with onAppsLoaded or onAppsFailed as
     * the callback.
     */
    public void startConnection(DeviceInfo device) {
        connection = RemoteDeviceOperator.getOrCreate(device, MainActivity.this);
        connection.setStateListener(MainActivity.this);
        connection.setActive(true);
        connection.fetchRemoteAppsWithCallback(this);
        // periodic connection check
        handler.sendEmptyMessageDelayed(1003, 10000L);
    }

    /**
     * Called by the operator, so the UI work is posted. onConnectionLost must run before
     * disconnect, because it reads the current device that disconnect clears.
     */
    @Override
    public void onDisconnected() {
        hideUpdateNum();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onConnectionLost();
                disconnect();
            }
        });
    }

    /**
     * Same order as onDisconnected: the dialog reads the current device before disconnect clears
     * it.
     */
    @Override
    public void onReplaced() {
        hideUpdateNum();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDisconnectDialog();
                disconnect();
            }
        });

    }

    /**
     * The loaded app list goes only to the tab shown at that moment.
     */
    @Override
    public void onAppsLoaded(final RemoteApp app) {
        QLogUtil.logWarning("MainActivity", "remoteAppSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseRemoteFragment) tabManager.getCurrentTab().fragment).onAppUpdated(app);
            }

        });

    }

    @Override
    public void onAppsFailed() {

    }

    @Override
    public void onCommand(SocketCMD command) {

    }

    /**
     * Ignores a device already being connected or already connected, compared by IP. Every other
     * row is reset to connection state 0 before this one gets connection state 1.
     */
    public void onDeviceSelectedInternal(DeviceInfo device) {
        if (remoteController.getConnectingDevice() != null
                && remoteController.getConnectingDevice().ip.equals(device.ip)) {
            return;
        }
        if (remoteController.getCurrentDevice() != null
                && remoteController.getCurrentDevice().ip.equals(device.ip)) {
            return;
        }
        scanning = false;
        connecting = true;
        handler.removeMessages(1003);
        // Rows are matched by IP, so a row with the same IP as the chosen device keeps its state.
        Iterator<DeviceInfo> itr = deviceAdapter.getItems().iterator();
        while (itr.hasNext()) {
            DeviceInfo d = itr.next();
            if (!d.ip.equals(device.ip)) {
                d.connectionState = 0;
            }
        }
        device.connectionState = 1;
        deviceAdapter.notifyDataSetChanged();
        DeviceInfo current = remoteController.getCurrentDevice();
        if (current != null) { // 如果当前已经连接上某台设备,则先断开当前连接
            if (current.ip.equals(device.ip)) {
                return;
            }
            // disconnect also resets the current device and clears it from the controller before
            // the new connect starts.
            current.connectionState = 0;
            disconnect();
        }
        connectDevice(device);
    }

    /**
     * The left icon follows the title text: the no-device text gives the no-device icon, a
     * disconnected or failed text gives the disconnected icon, an exact match with
     * connectedDeviceName gives the connected icon, and anything else gives no icon. The right
     * arrow shows opened or closed according to showArrow.
     */
    public void updateTitleIcon(boolean showArrow) {
        int left = 0;
        if (!TextUtils.isEmpty(titleView.getText().toString())) {
            if (titleView.getText().toString().contains("未发现电视")) {
                left = R.drawable.icon_left_no_device;
            } else if (titleView.getText().toString().contains("已断开") || titleView.getText().toString().contains("连接失败")) {
                left = R.drawable.icon_left_device_disconnected;
            } else if (titleView.getText().toString().equals(connectedDeviceName)){
                left = R.drawable.icon_connected_left;
            }
        }
        if (showArrow) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(left, 0, R.drawable.icon_menu_opened, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(left, 0, R.drawable.icon_menu_closed, 0);
        }
    }

    /**
     * Posted to the UI thread so any thread can call it. It switches the panel to state 2 and
     * gives the retry button a MainScanClickListener. onResume compares the title with this exact
     * text.
     */
    private void showWifiDisconnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleLayout.setBackgroundResource(R.color.light_green_new_nowifi);
                modeTopLayout.setBackgroundResource(R.color.light_green_new);
                titleView.setText("请将手机连上WiFi");
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tagScrollView.showState(2);
                Button retry = (Button) tagScrollView.findViewById(R.id.button_retry);
                retry.setText(getResources().getString(R.string.dialog_device_replaced_confirm));
                retry.setOnClickListener(new MainScanClickListener(MainActivity.this));
            }
        });
    }

    /**
     * Uses the same panel state 2 as the no-WiFi prompt, but the button gets the retry label and a
     * MainRefreshClickListener.
     */
    private void showWifiConnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleLayout.setBackgroundResource(R.color.light_green_new);
                modeTopLayout.setBackgroundResource(R.color.light_green_new);
                titleView.setText("手机已经连上WiFi");
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tagScrollView.showState(2);
                Button retry = (Button) tagScrollView.findViewById(R.id.button_retry);
                retry.setText(getResources().getString(R.string.retry));
                retry.setOnClickListener(new MainRefreshClickListener(MainActivity.this));
            }
        });

    }

    final void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * Orange bars and panel state 3. The retry button gets NoDeviceRetryClickListener and the adb
     * button gets MainLessonClickListener. The no-device icon is set here directly.
     */
    final void showNoDevice() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleLayout.setBackgroundResource(R.color.orange);
                modeTopLayout.setBackgroundResource(R.color.orange);
                tagScrollView.showState(3);
                Button retry = (Button) tagScrollView.findViewById(R.id.button_retry);
                titleView.setText("未发现电视/盒子");
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_left_no_device, 0,
                        R.drawable.icon_menu_opened, 0);
                retry.setOnClickListener(new NoDeviceRetryClickListener(MainActivity.this));
                tagScrollView.findViewById(R.id.button_adb).setOnClickListener(new MainLessonClickListener(MainActivity.this));
            }
        });
    }

    /**
     * Acts only when the panel is collapsed, so repeated calls do not flip the arrow. It also
     * brings back the main title bar in place of the mode bar.
     */
    public void showMenu() {
        if (tagScrollView != null && !tagScrollView.isExpanded()) {
            tagScrollView.expand();
            updateTitleIcon(true);
            modeTopLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the title bars as they are; only showMenu swaps them.
     */
    public void hideMenu() {
        if (tagScrollView != null && tagScrollView.isExpanded()) {
            tagScrollView.collapse();
            updateTitleIcon(false);
        }
    }

    /**
     * Called once from onCreate. onDestroy unregisters the same receiver.
     */
    public void registerWifiReceiver() {
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, wifiFilter);
    }

    /**
     * Shows the reconnect dialog for the lost device and sets its connection state to 3.
     * Its reconnect button selects the same device again.
     */
    final void onConnectionLost() {
        // Must run on the UI thread; onDisconnected posts it there.
        updateWifiName();
        versionOk=true;
        DeviceInfo current = remoteController.getCurrentDevice();
        if (current != null) {
            titleView.setText(current.resolveDisplayName(this) + "已断开");
            // The arrow matches the panel: opened when it is expanded, closed otherwise.
            int drawable = tagScrollView.isExpanded() ? R.drawable.icon_menu_opened : R.drawable.icon_menu_closed;
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_left_device_disconnected, 0, drawable, 0);
            current.connectionState = 3;
            deviceAdapter.notifyDataSetChanged();
            if (connection != null) {
                connection.setCid("");
                connection.setCname("");
                connection.setSendingMovieId("");
            }
            reconnectDialog = DialogHelper.showConnectBreakDialog(MainActivity.this,
                    current.resolveDisplayName(MainActivity.this));
            // The reconnect button gets a DeviceClickListener bound to this lost device object.
            reconnectDialog.findViewById(R.id.reconnect).setOnClickListener(
                    new DeviceClickListener(MainActivity.this, current));
            reconnectDialog.show();
            current.connectionState = 3;
        }
        // The current device is cleared before onDisconnected calls disconnect. disconnect then
        // finds no device, so state 3 on the row is not reset to 0.
        remoteController.setCurrentDevice(null);
        deviceAdapter.notifyDataSetChanged();
        ((BaseRemoteFragment) tabManager.getCurrentTab().fragment).onAppUpdated(null);
    }

    /**
     * Called from onReplaced. The replaced dialog is built once and reused, and it is shown only
     * if it is not already showing, so repeated events give one dialog.
     */
    final void showDisconnectDialog() {
        if (connection != null) {
            connection.setCid("");
            connection.setCname("");
            connection.setSendingMovieId("");
        }
        DeviceInfo current = remoteController.getCurrentDevice();
        if (current != null) {
            titleView.setText(current.resolveDisplayName(this) + "已断开");
            int drawable = tagScrollView.isExpanded() ? R.drawable.icon_menu_opened : R.drawable.icon_menu_closed;
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_left_device_disconnected, 0, drawable, 0);
            if (disconnectDialog == null) {
                disconnectDialog = DialogHelper.showDeviceReplacedDialog(MainActivity.this);
            }
            if (!disconnectDialog.isShowing()) {
                disconnectDialog.show();
            }
            current.connectionState = 3;
        }
        deviceAdapter.notifyDataSetChanged();
        // Clearing the current device before disconnect keeps state 3 on the row, as in
        // onConnectionLost.
        remoteController.setCurrentDevice(null);
        ((BaseRemoteFragment) tabManager.getCurrentTab().fragment).onAppUpdated(null);
    }

    /**
     * Connects only when the phone is on the SSID saved with the last device; otherwise it shows a
     * toast and closes the reconnect dialog. disconnect runs before onDeviceSelectedInternal, so
     * the current-device check there does not return early.
     */
    public void onDeviceSelected(DeviceInfo device) {
        if (WifiInfoUtil.getCurrentSsid(this).equals(remoteController.getLastSsid())) {
            device.connectionState = 1;
            deviceAdapter.notifyDataSetChanged();
            showMenu();
            if (reconnectDialog != null) {
                reconnectDialog.dismiss();
            }
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setText("正在连接" + device.resolveDisplayName(this));
            disconnect();
            onDeviceSelectedInternal(device);
        } else {
            ToastUtil.showToast(
                    this,
                    "Wifi环境已更改，该设备可能不在当前局域网里，请重新扫描可连接设备");
            if (reconnectDialog != null) {
                reconnectDialog.dismiss();
            }
        }
    }

    /**
     * Maps each of the four radio ids to its tab tag. Any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.radio_button0:
            tabHost.setCurrentTabByTag("tab_home");
            break;
        case R.id.radio_button3:
            tabHost.setCurrentTabByTag("tab_myapp");
            break;
        case R.id.radio_button4:
            tabHost.setCurrentTabByTag("tab_controller");
            break;
        case R.id.radio_movie:
            tabHost.setCurrentTabByTag("tab_movie");
            break;
        default:
            break;
        }
    }

    /**
     * Handles the connect reply. It stores a display name for this device and network if msg
     * matches a known box profile, updates the title and row on the UI thread, and vibrates. It
     * then stores cid and cname on the operator, forwards the command to the current tab, and
     * compares the reply's versioncode with innerversioncode.
     */
    @Override
    public void onConnected(final SocketCMD command) {
        String version = command.version;
        String cid = command.cid;
        String cname = command.cname;
        String line = command.msg;

        QLogUtil.logWarning("MainActivity", line + " 连接成功," + command.msg + " _" + version + "_" + cid + "_" + cname);
        String key = remoteController.getCurrentDevice().ip + "@" + WifiInfoUtil.getCurrentSsid(this);
        // The lookup uses msg in lower case. If nothing matches, any name stored earlier under
        // this key stays unchanged.
        BoxProfile profile = BoxProfileRegistry.findProfile(line.toLowerCase());
        if (profile != null) {
            String value = profile.displayName;
            QLogUtil.logDebug("MainActivity:connSuc", "key=" + key + "&value=" + value);
            PrefsStore.put(MainActivity.this, key, value);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)) {
                    modeTopLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                }
                // After 2 s the panel collapses and the list is redrawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideMenu();
                        deviceAdapter.notifyDataSetChanged();
                    }
                }, 2000);
                remoteController.getCurrentDevice().model = command.msg;
                deviceAdapter.notifyDataSetChanged();
                String key = remoteController.getCurrentDevice().ip + "@" + WifiInfoUtil.getCurrentSsid(MainActivity.this);
                // A stored profile name takes priority over the device's own display name for the
                // title.
                if (PrefsStore.get(MainActivity.this, key, null) != null) {
                    titleView.setText(PrefsStore.get(MainActivity.this, key, null));
                    QLogUtil.logDebug("MainActivity-connSuc", "key=" + key + "&value="
                            + PrefsStore.get(MainActivity.this, key, null));
                } else {
                    titleView.setText(remoteController.getCurrentDevice().resolveDisplayName(MainActivity.this));
                }

            }
        });

        vibrator.vibrate(500);

        // A fast 1001 reply comes while startConnection is still building the operator.
        if (connection == null) {
            connection = RemoteDeviceOperator.getInstance();
        }
        connection.setCid(cid);
        // A null, empty or literal "empty" value from the device is stored as an empty string.
        if (command.cid == null || "".equals(command.cid) || "empty".equals(cid)) {
            connection.setCid("");
        }
        connection.setCname(cname);
        if (command.cname == null || "".equals(command.cname) || "empty".equals(cname)) {
            connection.setCname("");
        }
        ((BaseRemoteFragment) tabManager.getCurrentTab().fragment).onSocketCommand(command);
        // Example: innerversioncode 20 with a reply versioncode of 18 sets versionOk false and
        // starts the install. A versioncode of 20 or more passes.
        if (version == null || "".equals(version)) {
            versionOk=false;
            showOldVersionTip();
        } else {
            int innerversioncode = Integer.parseInt(this.getString(R.string.innerversioncode));
            if (innerversioncode > command.versioncode) {
                versionOk=false;
                showOldVersionTip();
            } else {
                QLogUtil.logWarning("MainActivity", "conn is right version");
                versionOk=true;
            }
        }
    }

    /**
     * upgrading makes the install start only once; later calls only show the waiting toast.
     * upgradeCallback gets the install result.
     */
    public void showOldVersionTip() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (upgrading) {
                    ToastUtil.showToast(MainActivity.this,
                            "你电视上的为旧版，正在给电视安装升级包,请稍候");
                } else {
                    ToastUtil.showToast(MainActivity.this,
                            "你电视上的为旧版，正在给电视安装升级包");
                    remoteController.installInnerApp(upgradeCallback);
                    upgrading = true;
                }
            }
        });
    }

    /**
     * Marks the pending device failed and removes it as the saved device, so the next launch scans
     * instead of auto-connecting. It then clears the pending device.
     */
    public void onConnectFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo device = remoteController.getConnectingDevice();
                QLogUtil.logWarning("MainActivity", "conn faild conning device" + device);
                if (device != null) {
                    titleView.setText(device.resolveDisplayName(MainActivity.this) + "连接失败");
                    device.connectionState = -1;
                    deviceAdapter.notifyDataSetChanged();
                    remoteController.saveLastDevice(MainActivity.this, null);
                    remoteController.setConnectingDevice(null);
                }
            }
        });
    }

    /**
     * Index 2 is the controller tab by the order in initTabs. Checking the radio button also runs
     * onCheckedChanged, which selects the same tab by tag.
     */
    public void selectControllerTab() {
        tabHost.setCurrentTab(2);
        modeGroup.check(R.id.radio_button4);
    }

    /**
     * The install listener passed to installInnerApp in showOldVersionTip.
     */
    public InstallCallback upgradeCallback = new MainStateListener(this);

    /**
     * Set once an install of the TV-side app has started.
     */
    boolean upgrading = false;

    /**
     * Runs the full WiFi-enabled path on the UI thread, which drops the connection and starts a
     * new scan.
     */
    public void onUpgradeRequired() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onWifiEnabled();
            }
        });
    }

    @Override
    public void onUpdateAvailable() {
        QLogUtil.logWarning("MainActivity", "电视端有可更新应用");
    }

    public TextView getUpdateNumView() {
        return updateNumView;
    }

    /**
     * Posted to the UI thread so callers on any thread can use it.
     */
    private void hideUpdateNum() {
        runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.this.getUpdateNumView().setVisibility(View.GONE);

            }
        });

    }

    public TagScrollView getTagScrollView() {
        return tagScrollView;
    }

}
