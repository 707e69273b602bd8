package com.qihoo.tv.remotecontrol.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.HashMap;

/**
 * Links a TabHost to fragments shown in a single container. addTab records each tab's class and
 * arguments by tag. onTabChanged hides the current tab's fragment and shows the chosen one,
 * creating it on first use, all in one transaction. Fragments are hidden rather than removed, so
 * their state survives tab switches. currentTab tracks the tab on screen.
 */
public class TabSwitcher implements TabHost.OnTabChangeListener {

    private final FragmentActivity          activity;
    private final TabHost                   tabHost;
    private final int                       containerId;
    private final HashMap<String, TabInfo>  tabInfoMap = new HashMap<String, TabInfo>();
    TabInfo                                 currentTab;


    public TabSwitcher(FragmentActivity activity, TabHost tabHost, int containerId) {
        this.activity = activity;
        this.tabHost = tabHost;
        this.containerId = containerId;
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * 添加Tab标签
     */
    public void addTab(TabHost.TabSpec tabSpec, Class clss, Bundle args) {
        // TabContentCreator supplies the content that TabHost requires; the visible content is the
        // fragment placed in containerId.
        tabSpec.setContent(new TabContentCreator(activity));
        String tag = tabSpec.getTag();

        TabInfo info = new TabInfo(tag, clss, args);
        // After recreation the manager may still hold a fragment with this tag. It is reused and
        // detached so it stays hidden until selected; onTabChanged attaches it again.
        info.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            // 重建时若已存在该fragment，先将其detach
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.detach(info.fragment);
            ft.commitAllowingStateLoss();
        }

        // The tag is the key, so adding a second tab with the same tag replaces the earlier entry.
        tabInfoMap.put(tag, info);
        tabHost.addTab(tabSpec);
    }


    public TabInfo getCurrentTab() {
        return currentTab;
    }

    
    @Override
    public void onTabChanged(String tabId) {
        QLogUtil.logWarning("MainActivity", "tab change to " + tabId);
        // Stats are reported only for tab_home and tab_movie; tab_controller and any other tab
        // report nothing.
        if (!"tab_controller".equals(tabId)) {
            if ("tab_home".equals(tabId)) {
                StatsReporter.reportHotAppTab();
            } else if ("tab_movie".equals(tabId)) {
                StatsReporter.reportMovieTab();
            }
        }

        // An unknown id gives null: the current fragment is hidden, nothing is shown, and
        // currentTab becomes null.
        TabInfo newTab = tabInfoMap.get(tabId);
        // Reselecting the current tab does nothing.
        if (currentTab != newTab) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // 隐藏当前标签的fragment
            if ( currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }
            if (newTab != null) {
                boolean needRefresh = false;
                if (newTab.fragment == null) {
                    // Created by class name with the tab's arguments, retained across
                    // configuration changes, and added under the tag so addTab's findFragmentByTag
                    // finds it after recreation.
                    newTab.fragment = Fragment.instantiate(activity, newTab.clazz.getName(), newTab.args);
                    newTab.fragment.setRetainInstance(true);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    // Only a tab whose class has the simple name PreferFragment gets onResume() again
                    // when shown a second time.
                    if ("PreferFragment".equals(newTab.clazz.getSimpleName())) {
                        needRefresh = true;
                    }
                }
                // Attaching reverses the detach done in addTab, and show reverses an earlier hide.
                ft.attach(newTab.fragment);
                ft.show(newTab.fragment);
                if (needRefresh) {
                    newTab.fragment.onResume();
                }
            }
            if (newTab != null) {
                // Called directly before the commit on every switch to a known tab, so the shown
                // fragment refreshes its data on each selection.
                newTab.fragment.onResume();
            }
            currentTab = newTab;
            // Allowing state loss lets a switch go through after the state is saved, and
            // executePendingTransactions applies it at once rather than later.
            ft.commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
