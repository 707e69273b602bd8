/*
 * Tracks external storage availability in a static flag updated from media broadcasts.
 */
package com.qihoo.tv.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class ExternalStorageReceiver extends BroadcastReceiver {
    /**
     * Static, so one value is shared process-wide; false until a broadcast arrives.
     */
    public static boolean mounted = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
            mounted = true;
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED) ||
                intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
                intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
            mounted = false;
        } else {
            // Any other action falls back to querying the current storage state directly.
            mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }
}
