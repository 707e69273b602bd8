/*
 * Two notifications: the user touched, or clicked, somewhere on a screen.
 */
package com.qihoo.tv.remotecontrol.ui;

public interface TouchCallback{
    
    public void onUserTouch();
    public void onUserClick();
}
