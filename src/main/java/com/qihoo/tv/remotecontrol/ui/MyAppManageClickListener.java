/*
 * Opens the management screen by asking the owning MainActivity to show fragment 4, titled with
 * the mgr_title string. The owner must be attached to a MainActivity.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.R;

class MyAppManageClickListener implements View.OnClickListener {
    final MyAppFragment owner;
    MyAppManageClickListener(MyAppFragment owner){
        this.owner=owner;        
    }
    @Override
    public void onClick(View v) {
        ((MainActivity) owner.getActivity()).showFragment(4, owner.getResources().getString(R.string.mgr_title));
    }
}
