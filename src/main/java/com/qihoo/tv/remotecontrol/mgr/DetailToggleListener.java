/*
 * Expands or collapses the update description of one row when its toggle icon is clicked, swapping
 * the icon to match.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;

class DetailToggleListener implements View.OnClickListener {
    final AppUpdateAdapter adapter;
    private final ViewHolder holder;
    
    DetailToggleListener(AppUpdateAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // A line count of one or less counts as collapsed, so a description that fits on one line
        // takes the expand branch on every click.
        if(this.holder.updateInfo.getLineCount() <= 1) {
            this.holder.updateInfo.setSingleLine(false);
            this.holder.detailToggle.setImageResource(R.drawable.app_update_collase);
        } else {
            this.holder.updateInfo.setSingleLine(true);
            this.holder.detailToggle.setImageResource(R.drawable.app_update_detail);
        }
    }
}
