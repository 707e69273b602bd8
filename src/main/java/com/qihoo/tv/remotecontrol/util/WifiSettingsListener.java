/*
 * Confirm handler for the Wi-Fi prompt: it dismisses DialogHelper's shared wifiDialog, then starts
 * the system Wi-Fi settings screen from the context the dialog was built with.
 */
package com.qihoo.tv.remotecontrol.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

class WifiSettingsListener implements OnClickListener {
    private final Context context;

    WifiSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.wifiDialog.dismiss();
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
