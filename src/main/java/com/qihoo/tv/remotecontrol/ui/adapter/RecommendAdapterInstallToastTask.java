package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.Toast;

import com.qihoo.tv.remotecontrol.model.RecommendItem;

/**
 * Short toast that the item is now installed on the TV. A null name prints as "null".
 */
class RecommendAdapterInstallToastTask implements Runnable {
    private final RecommendItem item;
    final RecommendAdapter adapter;

    RecommendAdapterInstallToastTask(RecommendAdapter adapter, RecommendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        Toast.makeText(adapter.context, item.getName() + "已经安装到电视上了", Toast.LENGTH_SHORT).show();
    }
}
