/*
 * Opens the app detail screen for the tapped row. It passes the item's appId as an int, its md5,
 * its current state, the sender tag, and whether the row's button currently reads "正在发送". The item
 * is read from the adapter at click time, so it carries the latest state.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tv.remotecontrol.ui.AppDetailActivity;

class RecommendDetailClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    private final int position;
    private final RecommendViewHolder holder;

    RecommendDetailClickListener(RecommendAdapter recommendAdapter, int position, RecommendViewHolder holder) {
        this.adapter = recommendAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RecommendItem item = (RecommendItem) adapter.items.get(position);
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        Bundle bundle = new Bundle();
        // getAppid is a string, and parseInt throws NumberFormatException if it is not a decimal
        // integer.
        bundle.putInt("appId", Integer.parseInt(item.getAppid()));
        bundle.putString("md5", item.getMd5());
        bundle.putInt("state", item.getState());
        bundle.putString("tag", "RecommendAdapter");
        if (holder.install.getText().equals("正在发送")) {
            bundle.putString("sending", "sending");
        } else {
            bundle.putString("sending", "no");
        }
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

}
