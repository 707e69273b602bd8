/*
 * Runnable that calls notifyDataSetChanged on a RecommendAdapter. It behaves exactly like
 * RecommendAdapterNotifyTaskOne.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

class RecommendAdapterNotifyTaskTwo implements Runnable {
    final RecommendAdapter adapter;

    RecommendAdapterNotifyTaskTwo(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
