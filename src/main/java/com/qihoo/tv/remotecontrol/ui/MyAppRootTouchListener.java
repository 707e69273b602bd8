/*
 * Forwards every touch on the fragment's root view to the shared callback's onUserTouch when one
 * is set. It returns false so the touch is not consumed.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class MyAppRootTouchListener implements View.OnTouchListener {


      final MyAppFragment owner;
     MyAppRootTouchListener(MyAppFragment owner){
         this.owner=owner;
     } 
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(MyAppFragment. sharedCallback!=null){
                MyAppFragment. sharedCallback.onUserTouch();
            }
            return false;
        }
    }
