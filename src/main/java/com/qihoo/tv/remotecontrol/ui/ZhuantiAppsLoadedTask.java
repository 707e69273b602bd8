/*
 * Same steps as ZhuantiAppUpdatedTask: the stored RemoteApp goes to fragment.adapter.setRemoteApp,
 * followed by notifyDataSetChanged.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

class ZhuantiAppsLoadedTask implements Runnable {
    final ZhuantiListFragment fragment;

    private final RemoteApp app;

    ZhuantiAppsLoadedTask(final ZhuantiListFragment fragment, final RemoteApp app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void run() {
        // The adapter may not be created yet. In that case the update is skipped and nothing is
        // redrawn.
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setRemoteApp(this.app);
            // Called after setRemoteApp, so the redraw reads the new value.
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
