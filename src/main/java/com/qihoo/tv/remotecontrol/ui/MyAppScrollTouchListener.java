/*
 * Forwards every touch on the scroll view to the shared callback's onUserTouch when one is set. It
 * returns false so scrolling still works.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class MyAppScrollTouchListener implements View.OnTouchListener {

       final MyAppFragment owner;
     MyAppScrollTouchListener(MyAppFragment owner){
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
