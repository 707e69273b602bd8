/*
 * Abstract activity base whose package-visible progressDialog field is shared by the runnables
 * that show and dismiss progress.
 */
package com.qihoo.tv.remotecontrol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public abstract class BasicRemoteControlActivity extends Activity {
    ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
