/*
 * Reacts to three broadcast actions for MainActivity. WIFI_STATE_CHANGED_ACTION and
 * NETWORK_STATE_CHANGED_ACTION both lead to activity.onWifiDisabled, but only while
 * activity.wifiReady is false, and each then sets wifiReady to false. CONNECTIVITY_ACTION only
 * logs. The three checks are separate ifs on the action, and since the action constants differ, at
 * most one matches a given intent.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * Reacts to WiFi state broadcasts for MainActivity.
 */
public class WifiReceiver extends BroadcastReceiver {

    /**
     * Shared with the activity: wifiReady is read and written here, and the activity's
     * onWifiDisabled is called.
     */
    final MainActivity activity;

    /**
     * Log tag used only by the connectivity trace call. The other log calls pass the literal class
     * name.
     */
    private final String tag;

    public WifiReceiver(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
        tag = "WifiReceiver";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() may be null. Comparing with the constant first then returns false and skips
        // the branch.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to 0, which is not WIFI_STATE_DISABLED, so it is ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            QLogUtil.logError("WifiReceiver", "wifiState" + wifiState);
            // Only WIFI_STATE_DISABLED acts. The enabling, enabled, disabling and unknown states
            // fall to default and do nothing.
            switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                // Handled only while wifiReady is false. When WiFi was already off at launch,
                // autoConnectDevice sets it true and this broadcast is skipped.
                if(!activity.wifiReady){
                    activity.onWifiDisabled();
                    activity.wifiReady = false;
                }
                break;
            default:
                break;
            }
        }

        // Treats any WiFi network state other than CONNECTED as WiFi lost, under the same
        // wifiReady gate.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The extra is a NetworkInfo. A null extra skips this whole branch, including the
            // toast.
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                QLogUtil.logError("WifiReceiver", "isConnected" + isConnected);
                // Example: DISCONNECTED with wifiReady false shows the toast and calls
                // onWifiDisabled, while CONNECTED, or wifiReady true, does nothing.
                if (!isConnected&& !activity.wifiReady) {
                    // The toast uses the broadcast's context, not the activity.
                    Toast.makeText(context, "WiFi未连接", Toast.LENGTH_SHORT).show();
                    activity.onWifiDisabled();
                    activity.wifiReady = false;
                }
            }
        }

        // Logs connectivity changes. A device without a mobile radio has no mobile network info.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            QLogUtil.logTrace(tag, "网络状态改变:" + connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() + " 3g:"
                    + (netInfo != null && netInfo.isConnected()));
            // The intent's own NetworkInfo is logged field by field, and a missing extra skips the
            // logging.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != info) {
                QLogUtil.logError("WifiReceiver", "info.getTypeName()" + info.getTypeName());
                QLogUtil.logError("WifiReceiver", "getSubtypeName()" + info.getSubtypeName());
                QLogUtil.logError("WifiReceiver", "getState()" + info.getState());
                QLogUtil.logError("WifiReceiver", "getDetailedState()" + info.getDetailedState().name());
                QLogUtil.logError("WifiReceiver", "getDetailedState()" + info.getExtraInfo());
                QLogUtil.logError("WifiReceiver", "getType()" + info.getType());
                if (NetworkInfo.State.CONNECTED != info.getState()
                        && ConnectivityManager.TYPE_WIFI == info.getType()) {
                    if (NetworkInfo.State.DISCONNECTING == info.getState()) {

                    }
                }
            }
        }
    }
}
