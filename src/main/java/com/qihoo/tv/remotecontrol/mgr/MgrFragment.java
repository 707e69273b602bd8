/*
 * Shows the connected device's apps on two ViewPager pages: page 0 lists apps with updates and
 * page 1 lists apps that can be uninstalled, with tabs and a sliding cursor to switch between
 * them. Each resume asks RemoteDeviceOperator for the app list, with this fragment as the
 * callback. onAppsLoaded then splits the result into two lists, builds fresh adapters and calls
 * updateUI to set the update counters and MainActivity's badge. Listener classes in this package
 * read and write the package-private view fields and currentPage. All view changes are posted to
 * the UI thread and are skipped once the fragment is detached.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.qihoo.tv.remotecontrol.ui.BaseRemoteFragment;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.ui.MyAppFragment;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.ArrayList;
import java.util.List;

public class MgrFragment extends BaseRemoteFragment implements
        RemoteAppCallback {
    private List<View> pageViews;// Tab页面列表
    View noUpdateView;
    View noUninstallView;
    ListView updateListView;// holder for list
    ListView uninstallListView;// holder for list
    /**
     * Both lists hold RemoteAppInfo and are replaced on every load. The same list objects are
     * handed to the adapters, so removals an adapter makes also show here.
     */
    ArrayList uninstallApps;
    ArrayList updateApps;
    AppUpdateAdapter updateAdapter;
    UninstallAdapter uninstallAdapter;
    ImageView cursorView;// page indicator
    /**
     * Half the display width, set in onCreateView; the cursor moves by this much between tabs. For
     * example, a 1280-pixel display gives 640.
     */
    int cursorOffset = 0;// offset in pixel
    /**
     * Index of the page on screen, 0 for updates and 1 for uninstall. TabPageChangeListener keeps
     * it current and uses it to choose the cursor animation.
     */
    int currentPage = 0;
    TextView updateCountView;// view that shows update count
    RelativeLayout allUpdateLayout;
    ViewPager viewPager;
    TextView uninstallTab;
    TextView updateTab;
    TextView allUpdateSummary;// view to show number
    Button allUpdateButton;
    /**
     * Badge owned by MainActivity, fetched in onCreateView and written by updateUI.
     */
    TextView badgeView;// update counter badge
    /**
     * Changed only through incrementLoading and decrementLoading.
     */
    private int loadingCount = 0;
    private static MgrFragment instance = null;

    /**
     * Stores index in the argument bundle. Create the fragment this way so getArguments() is set
     * for getIndex and for the inflater lookup in onCreateView.
     */
    public static MgrFragment newInstance(int index) {
        MgrFragment f = new MgrFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    public int getIndex() {
        // Falls back to 0 when the bundle has no index entry.
        return getArguments().getInt("index", 0);
    }

    /**
     * This and the other lifecycle overrides only log the callback name at warning level before
     * delegating to the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        QLogUtil.logWarning("MgrFragment",
                "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLogUtil.logWarning("MgrFragment",
                "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_mgr, null);
        uninstallTab = (TextView) view.findViewById(R.id.label_uninstall);
        updateTab = (TextView) view.findViewById(R.id.label_update);

        // Tab indexes follow the order the pages are added below: the update page is 0 and the
        // uninstall page is 1.
        uninstallTab.setOnClickListener(new TabClickListener(this, 1));
        updateTab.setOnClickListener(new TabClickListener(this, 0));

        viewPager = (ViewPager) view.findViewById(R.id.mgr_viewpager);
        pageViews = new ArrayList<View>();

        LayoutInflater mInflater = getLayoutInflater(getArguments());
        View uninstallAppsLayout = mInflater.inflate(
                R.layout.lay_mgr_uninstall, null);
        View updateAppsLayout = mInflater.inflate(R.layout.lay_mgr_update,
                null);
        // The empty-state texts and lists live in the page layouts rather than the fragment root,
        // so they are looked up there.
        noUninstallView = uninstallAppsLayout
                .findViewById(R.id.no_uninstall_txt);
        noUpdateView = updateAppsLayout.findViewById(R.id.no_update_txt);
        updateListView = (ListView) updateAppsLayout
                .findViewById(R.id.mgr_update_listv);
        uninstallListView = (ListView) uninstallAppsLayout
                .findViewById(R.id.mgr_uninstall_listv);
        // The update counter sits in the fragment's own tab bar, not in a page.
        updateCountView = (TextView) view
                .findViewById(R.id.tv_update_count);
        allUpdateLayout = (RelativeLayout) updateAppsLayout
                .findViewById(R.id.rl_all_update);
        allUpdateSummary = (TextView) updateAppsLayout
                .findViewById(R.id.tv_all_update_count_info);
        allUpdateButton = (Button) updateAppsLayout
                .findViewById(R.id.btn_all_update);

        // This order fixes the page indexes used by TabClickListener and TabPageChangeListener;
        // swapping the two lines would pair each tab with the wrong page.
        pageViews.add(updateAppsLayout);
        pageViews.add(uninstallAppsLayout);

        viewPager.setAdapter(new MgrPagerAdapter(this, pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        cursorView = (ImageView) view.findViewById(R.id.cursor);
        // The cursor is half the screen wide and 6 pixels high, one half for each tab.
        cursorView.setLayoutParams(new LinearLayout.LayoutParams(
                getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2, 6));
        cursorOffset = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);
        // Touches on the root are reported to the shared callback without being consumed.
        view.setOnTouchListener(new MgrTouchListener(this));
        // MainActivity.getInstance() must already hold the running activity here, since updateUI
        // later writes to this view.
        badgeView = MainActivity.getInstance().getUpdateNumView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        QLogUtil.logWarning("MgrFragment",
                "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        QLogUtil.logWarning("MgrFragment",
                "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        QLogUtil.logWarning("MgrFragment",
                "onResume");
        super.onResume();
        // update all apps
        if ((RemoteDeviceOperator.getInstance() == null)
                || RemoteController.getInstance(getActivity()).getCurrentDevice() == null) {
            onAppUpdated(null);
            return;
        }
        QLogUtil.logWarning("MgrFragment",
                "刷新APP");
        // The reply comes back through onAppsLoaded; onAppsFailed leaves the screen unchanged.
        RemoteDeviceOperator.getInstance().fetchRemoteAppsWithCallback(this);

    }

    @Override
    public void onPause() {
        QLogUtil.logWarning("MgrFragment",
                "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        QLogUtil.logWarning("MgrFragment",
                "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        QLogUtil.logWarning("MgrFragment",
                "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        QLogUtil.logWarning("MgrFragment",
                "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        QLogUtil.logWarning("MgrFragment",
                "onDetach");
        super.onDetach();
    }

    /**
     * HTTP results are not used by this fragment; its data comes through onAppsLoaded.
     */
    @Override
    public void onHttpRecvOK(HttpTag tag, Object data) {
    }

    @Override
    public void onHttpRecvError(HttpTag tag, HttpCode code, String erro) {
    }

    @Override
    public void onHttpRecvCancelled(HttpTag arg0) {

    }

    @Override
    public void onAppsLoaded(final RemoteApp app) {
        QLogUtil.logWarning("MgrFragment",
                "remoteAppSuccess");
        // Captured once so the posted runnable and the new adapters use the same activity.
        final Activity activity = getActivity();
        // The user left the screen before the apps arrived; onResume fetches them again.
        if (activity == null) {
            return;
        }
        // View updates are posted to the UI thread; runOnUiThread runs them at once when the
        // caller is already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fresh lists are built on each load, so rows from an earlier load never linger.
                uninstallApps = new ArrayList<RemoteAppInfo>();
                updateApps = new ArrayList<RemoteAppInfo>();
                int numUpdate = 0;
                // One app can land in both lists, because the update and uninstall flags are
                // checked separately; numUpdate always ends equal to updateApps.size().
                for (RemoteAppInfo info : app.data) {
                    QLogUtil.logWarning("MgrFragment",
                            info.softName);
                    if (info.isUpdate) {
                        numUpdate++;
                    }
                    if (info.isUninstall) {
                        uninstallApps.add(info);
                    }
                    if (info.isUpdate) {
                        QLogUtil.logWarning("MgrFragment",
                                info.softName + "可更新");
                        updateApps.add(info);
                        // An update app whose package matches any pending download entry is
                        // flagged as updating. For example, a download for package x marks the x
                        // row, and the inner loop stops at the first match. The flag is only ever
                        // set here, never cleared.
                        if (app.downloaddata != null) {
                            for (RemoteDownloadInfo dInfo : app.downloaddata) {
                                if (dInfo.pkgname.equals(info.packageName)) {
                                    info.isUpdateing = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Each page shows either its list or its empty-state text, never both.
                if (updateApps.size() > 0) {
                    QLogUtil.logWarning("MgrFragment",
                            "have update app");
                    updateListView.setVisibility(View.VISIBLE);
                    noUpdateView.setVisibility(View.GONE);
                } else {
                    updateListView.setVisibility(View.GONE);
                    noUpdateView.setVisibility(View.VISIBLE);
                }
                if (uninstallApps.size() > 0) {
                    uninstallListView.setVisibility(View.VISIBLE);
                    noUninstallView.setVisibility(View.GONE);
                } else {
                    uninstallListView.setVisibility(View.GONE);
                    noUninstallView.setVisibility(View.VISIBLE);
                }
                updateCountView.setText(String.valueOf(numUpdate));
                allUpdateSummary.setText("共"
                        + String.valueOf(numUpdate) + "款应用");
                // This already runs on the UI thread, so updateUI's own runOnUiThread runs its
                // body immediately, before the adapters below are set.
                updateUI(numUpdate);
                // New adapters replace the old ones and share the lists built above;
                // AppUpdateAdapter also receives this fragment.
                updateAdapter = new AppUpdateAdapter(updateApps,
                        activity, MgrFragment.this);
                uninstallAdapter = new UninstallAdapter(
                        uninstallApps, activity);
                updateListView.setAdapter(updateAdapter);
                uninstallListView.setAdapter(uninstallAdapter);
                // The listener reads updateAdapter at click time, so it always uses the adapter
                // from the latest load. It is attached only here, so no click can arrive before an
                // adapter exists.
                allUpdateButton
                        .setOnClickListener(new UpdateAllClickListener(
                                MgrFragment.this));
            }
        });
    }

    @Override
    public void onAppsFailed() {

    }

    @Override
    public void onCommand(SocketCMD cmd) {

    }

    /**
     * Writes the update count to the tab counter, the summary text, MainActivity's badge and
     * MyAppFragment, then shows or hides them. A count of 0 or less hides the counter, the
     * all-update row and the badge. A count of 3 shows all three and re-enables the all-update
     * button. Nothing happens once the fragment is detached.
     */
    public void updateUI(final int numUpdate) {
        QLogUtil.logDebug("MgrFrament",
                "updateUI");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCountView.setText(String.valueOf(numUpdate));
                allUpdateSummary.setText("共"
                        + String.valueOf(numUpdate) + "款应用");
                // The button is made visible on every call, which undoes the hide done by
                // UpdateAllClickListener.
                allUpdateButton.setText("全部升级");
                allUpdateButton.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(numUpdate));
                MyAppFragment.getInstance().updateAppCount(
                        numUpdate);

                if (numUpdate <= 0) {
                    updateCountView.setVisibility(View.GONE);
                    allUpdateLayout.setVisibility(View.GONE);
                    badgeView.setVisibility(View.GONE);
                } else {
                    allUpdateButton.setEnabled(true);
                    updateCountView.setVisibility(View.VISIBLE);
                    allUpdateLayout.setVisibility(View.VISIBLE);
                    badgeView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onAppUpdated(RemoteApp app) {

    }

    @Override
    public void onSocketCommand(SocketCMD event) {
    }

    /**
     * Posts the enabled state to the all-update button; calls made after detaching are dropped.
     */
    public void setAllUpdateEnabled(final boolean enabled) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                allUpdateButton.setEnabled(enabled);
            }
        });
    }

    /**
     * Each increment needs a matching decrementLoading; the counter has no bounds and no locking.
     */
    public void incrementLoading() {
        loadingCount++;

    }

    public void decrementLoading() {
        loadingCount--;
    }

    public int getLoadingCount() {
        return loadingCount;
    }

}
