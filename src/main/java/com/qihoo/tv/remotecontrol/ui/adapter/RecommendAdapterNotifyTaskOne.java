package com.qihoo.tv.remotecontrol.ui.adapter;

/**
 * Runnable wrapper so a refresh of the adapter's rows can be posted later.
 */
class RecommendAdapterNotifyTaskOne implements Runnable {
    final RecommendAdapter adapter;

    RecommendAdapterNotifyTaskOne(RecommendAdapter recommendadapter) {
        this.adapter = recommendadapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
