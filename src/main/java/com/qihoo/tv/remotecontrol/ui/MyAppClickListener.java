/*
 * Forwards a click on the connect prompt to the shared callback's onUserClick; if no callback is
 * set, the click does nothing.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

class MyAppClickListener implements View.OnClickListener {

    final MyAppFragment owner;
     MyAppClickListener(MyAppFragment owner){
         this.owner=owner;
     }
    
    @Override
    public void onClick(View v) {
        if(MyAppFragment. sharedCallback!=null){
            MyAppFragment. sharedCallback.onUserClick();
        }
    }
}
