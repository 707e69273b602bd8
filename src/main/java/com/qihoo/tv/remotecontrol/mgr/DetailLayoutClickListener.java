/*
 * Click handler for an update list row that expands or collapses the row's update description.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;

class DetailLayoutClickListener implements View.OnClickListener {
    final AppUpdateAdapter adapter;
    private final ViewHolder holder;
    
    DetailLayoutClickListener(AppUpdateAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // Same toggle as DetailToggleListener, bound to the detail area, so tapping that area also
        // expands or collapses the description.
        if(this.holder.updateInfo.getLineCount() <= 1) {
            this.holder.updateInfo.setSingleLine(false);
            this.holder.detailToggle.setImageResource(R.drawable.app_update_collase);
        } else {
            this.holder.updateInfo.setSingleLine(true);
            this.holder.detailToggle.setImageResource(R.drawable.app_update_detail);
        }
    }
}
