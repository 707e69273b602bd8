/*
 * Shows the apps installed on the connected TV in a grid, with a header giving the total count and
 * the number of apps that have updates. With no live data it falls back to the app list cached in
 * shared preferences, or shows the no-connect layout. On resume and after activity creation, it
 * registers itself as the RemoteAppCallback on RemoteDeviceOperator and asks it to fetch apps. The
 * replies arrive through onAppsLoaded and onAppUpdated, which post their work to the UI thread.
 * Touches and clicks on its views are forwarded to sharedCallback.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.ui.adapter.MyAppAdapter;
import com.qihoo.tv.remotecontrol.ui.view.MGridView;
import com.qihoo.tv.remotecontrol.util.SharedPrefsUtil;

import java.util.ArrayList;

public class MyAppFragment extends BaseRemoteFragment implements RemoteAppCallback {

    private MGridView       gridView;
    TextView                countText;
    TextView                updateNumText;
    private TextView        connectText;
    LinearLayout            noConnectLayout;
    // 全部应用个数
    TextView                countBeginText;
    // 更新个数
    TextView                countEndText;
    int                     updateCount;
    /**
     * Set only in onCreate and only while it is null, so it keeps the first fragment created; it
     * is null before any onCreate.
     */
    public static MyAppFragment instance = null;
    private ScrollView      scrollView;
    MyAppAdapter            adapter;
    RelativeLayout          loadingLayout;
    TextView                titleText;


    public static MyAppFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied against the
        // container.
        View v = inflater.inflate(R.layout.layout_myapp, null);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        noConnectLayout = (LinearLayout) v.findViewById(R.id.layout_no_connect);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        gridView = (MGridView) v.findViewById(R.id.gridview);
        countText = (TextView) v.findViewById(R.id.textview_count);
        updateNumText = (TextView) v.findViewById(R.id.update_num);
        countBeginText = (TextView) v.findViewById(R.id.textview_count_begain);
        countEndText = (TextView) v.findViewById(R.id.textview_count_end);
        connectText = (TextView) v.findViewById(R.id.textview_connect);

        // Borrows a view owned by MainActivity, so MainActivity.getInstance() must already be set
        // when this view is built.
        titleText = MainActivity.getInstance().getUpdateNumView();
        loadingLayout = (RelativeLayout) v.findViewById(R.id.layout_loading);
        // The manage row goes through MyAppManageClickListener, which needs the host activity to
        // be a MainActivity.
        v.findViewById(R.id.rlMgr).setOnClickListener(new MyAppManageClickListener(this));

        adapter = new MyAppAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Initial state only; onResume() and refreshConnectState update it later.
        if (RemoteController.getInstance(getActivity()).getCurrentDevice() != null) {
            noConnectLayout.setVisibility(View.GONE);
        } else {
            noConnectLayout.setVisibility(View.VISIBLE);
        }
        connectText.setOnClickListener(new MyAppClickListener(this));

        gridView.setOnTouchListener(new MyAppGridTouchListener(this));
        scrollView.setOnTouchListener(new MyAppScrollTouchListener(this));
        v.setOnTouchListener(new MyAppRootTouchListener(this));
        return v;
    }

    @Override
    public void onResume() {
        // Scrolls to the top on every resume, before the base class resumes.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
        super.onResume();
        DeviceInfo dev = RemoteController.getInstance(getActivity()).getCurrentDevice();
        // The fetch is requested only when both the operator and a current device exist, and the
        // callback is set right after the request.
        if (RemoteDeviceOperator.getInstance() != null) {
            if (dev != null) {
                RemoteDeviceOperator.getInstance().fetchRemoteApps();
                RemoteDeviceOperator.getInstance().setCallback(this);
            }
        }
        if (noConnectLayout != null) {
            if (dev != null) {
                noConnectLayout.setVisibility(View.GONE);
            } else {
                // No device, so the cached path of onAppsLoaded(null) fills the grid or shows the
                // no-connect layout.
                onAppsLoaded(null);
            }
        }
    }

    /**
     * Also refetches once the activity is created.
     */
    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
        refreshConnectState();
    }

    /**
     * Unlike onResume, this fetches whenever the operator exists, whether or not a device is set.
     * It only toggles the no-connect layout when there is no operator.
     */
    private void refreshConnectState() {
        if (RemoteDeviceOperator.getInstance() != null) {
            RemoteDeviceOperator.getInstance().fetchRemoteApps();
            RemoteDeviceOperator.getInstance().setCallback(this);
        } else {
            if (RemoteController.getInstance(getActivity()).getCurrentDevice() != null) {
                noConnectLayout.setVisibility(View.GONE);
            } else {
                noConnectLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAppUpdated(final RemoteApp app) {
        // Posted to the UI thread, so getActivity() must be non-null, meaning the fragment is
        // still attached.
        getActivity().runOnUiThread(new MyAppListUpdatedTask(this, app));
    }

    @Override
    public void onAppsLoaded(final RemoteApp apps) {

        // Posted to the UI thread. The fragment must still be attached, or getActivity() is null.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Returns if the view has not been created yet, because every field used below
                // comes from onCreateView.
                if (noConnectLayout == null) return;
                if (apps != null) {
                    ArrayList<RemoteApp> spApps = SharedPrefsUtil.getApps(getActivity());
                    // An empty cache shows the loading layout until MyAppListLoadedTask replaces
                    // it with the live list.
                    if (spApps.size() == 0) loadingLayout.setVisibility(View.VISIBLE);
                    // The count is a string. Any value other than "0" drops the cache, so "3"
                    // clears both the copy and the stored apps, and the adapter is notified before
                    // the live list is applied.
                    if (!apps.getCount().equals("0")) {
                        // 更新个数更改-->清空本地数据
                        spApps.clear();
                        SharedPrefsUtil.clearCacheApps(getActivity());
                        adapter.notifyDataSetChanged();
                    }
                    // Header, update badges and list from the live data; this also hides the
                    // loading and no-connect layouts.
                    new MyAppListLoadedTask(MyAppFragment.this, apps).run();
                } else {
                    // Null means no live data: the list comes from the cache that SharedPrefsUtil
                    // stores.
                    RemoteApp spApp = SharedPrefsUtil.loadApps(getActivity());

                    // For example, 12 cached apps hide the no-connect layout and set the header to
                    // the begin text followed by "12" and the all-apps suffix.
                    if (spApp.getData().size() > 0) {
                        noConnectLayout.setVisibility(View.GONE);
                        countBeginText.setText(getActivity().getResources().getString(R.string.frag_myapp_wifi_begain));
                        countText.setText(spApp.getData().size()
                                + getActivity().getResources().getString(R.string.frag_myapp_all_app_name));
                        // The cached count is kept as a string. Only a value above 0 fills the
                        // update texts; 0 leaves whatever the update texts already held.
                        int count = Integer.parseInt(SharedPrefsUtil.loadCount(getActivity()));
                        if (count > 0) {
                            countEndText.setText(getActivity().getResources().getString(R.string.frag_myapp_wifi_end));
                            updateNumText.setText(count + "");
                        }
                    } else {
                        // An empty cache clears all four header texts and hides the loading
                        // layout.
                        loadingLayout.setVisibility(View.GONE);
                        noConnectLayout.setVisibility(View.VISIBLE);
                        countText.setText("");
                        countBeginText.setText("");
                        countEndText.setText("");
                        updateNumText.setText("");
                    }
                    // Both cache branches hand the cached list, possibly empty, to the adapter.
                    adapter.setItems(spApp.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posted to the UI thread, so it can be called from any thread. Shows the number of apps with
     * an update; a count of 0 or less hides the badge.
     */
    public void updateAppCount(final int count) {
        getActivity().runOnUiThread(new MyAppUpdateCountTask(this, count));

    }

    @Override
    public void onAppsFailed() {

    }

    @Override
    public void onHttpRecvOK(HttpTag userTag, Object result) {
        super.onHttpRecvOK(userTag, result);
    }


    @Override
    public void onHttpRecvError(HttpTag userTag, HttpCode errorid, String errorhint) {
        super.onHttpRecvError(userTag, errorid, errorhint);
    }

    @Override
    public void onHttpRecvCancelled(HttpTag userTag) {
        super.onHttpRecvCancelled(userTag);
    }

    @Override
    public void onSocketCommand(SocketCMD cmd) {

    }

    @Override
    public void onCommand(SocketCMD cmd) {
    }
}
