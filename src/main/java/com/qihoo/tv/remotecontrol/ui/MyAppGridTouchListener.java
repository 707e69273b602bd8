/*
 * Forwards every touch on the app grid to the shared callback's onUserTouch when one is set. It
 * returns false so the grid still handles the touch.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.MotionEvent;
import android.view.View;

class MyAppGridTouchListener implements View.OnTouchListener {

        final MyAppFragment owner;
     MyAppGridTouchListener(MyAppFragment owner){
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
