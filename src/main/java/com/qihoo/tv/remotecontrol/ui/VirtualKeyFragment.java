package com.qihoo.tv.remotecontrol.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.ui.view.InputMidView;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tvframework.system.DeviceInfo;
import com.qihoo.tvframework.system.WifiInfoUtil;

/**
 * Remote-control key pad. It sizes a square direction pad to the screen and sends Android key
 * codes to the connected device.
 */
public class VirtualKeyFragment extends BaseRemoteFragment implements RemoteAppCallback {
    private String model;
    private InputMidView inputView;
    private Vibrator vibrator;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.model = Build.MODEL;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Vibrator system service, used for a 50 ms buzz each time a key is sent.
        this.vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        View virtualView = inflater.inflate(R.layout.layout_virtualkey, container, false);
        RelativeLayout layoutContainer = (RelativeLayout) virtualView.findViewById(R.id.layout_container);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.topMargin = 30;
        layoutParams1.bottomMargin = 60;
        layoutContainer.setLayoutParams(layoutParams1);
        RelativeLayout topLayouts = (RelativeLayout) virtualView.findViewById(R.id.topRel);
        RelativeLayout.LayoutParams topLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLayout.bottomMargin = 10;
        topLayout.leftMargin = 30;
        topLayout.rightMargin = 30;
        this.inputView = (InputMidView) virtualView.findViewById(R.id.inputMidView);
        // Size the direction pad and margins from the screen size
        int key_w;
        int width = DeviceInfo.getScreenWidth();
        int height = DeviceInfo.getScreenHeight();
        // For example, a 320 px wide screen gets a 192 px pad and tighter margins.
        if (width < 480) {
            key_w = (int) (width * 0.6d);
            layoutParams1.topMargin = 10;
            layoutParams1.bottomMargin = 20;
            layoutContainer.setLayoutParams(layoutParams1);
            topLayout.bottomMargin = -5;
            topLayout.leftMargin = 10;
            topLayout.rightMargin = 10;
            topLayouts.setLayoutParams(topLayout);
        } else if (width == 480) {
            // A 480x854 screen gets a 408 px pad. Other 480 px wide screens get 336 px.
            if (height == 854) {
                key_w = (int) (width * 0.85d);
            } else {
                key_w = (int) (width * 0.7d);
            }
            layoutParams1.topMargin = 15;
            layoutParams1.bottomMargin = 30;
            layoutContainer.setLayoutParams(layoutParams1);
            topLayout.bottomMargin = 0;
            topLayout.leftMargin = 15;
            topLayout.rightMargin = 15;
            topLayouts.setLayoutParams(topLayout);
        } else if (width == 720) {
            layoutParams1.topMargin = 35;
            // This one model drops the bottom margin, while other 720 px screens keep 70. The pad
            // is 576 px.
            if (this.model.equals("HUAWEI P6-U06")) {
                layoutParams1.bottomMargin = 0;
            } else {
                layoutParams1.bottomMargin = 70;
            }
            layoutContainer.setLayoutParams(layoutParams1);
            topLayout.bottomMargin = 20;
            topLayouts.setLayoutParams(topLayout);
            key_w = (int) (width * 0.8d);
        } else if (width > 720) {
            layoutContainer.setLayoutParams(layoutParams1);
            topLayouts.setLayoutParams(topLayout);
            // For example, 800 px gives a 600 px pad, and 1080 px gives an 864 px pad.
            if (width == 800) {
                key_w = (int) (width * 0.75d);
                topLayout.bottomMargin = 30;
                layoutParams1.topMargin = 10;
                layoutParams1.bottomMargin = 10;
            } else {
                key_w = (int) (width * 0.8d);
                topLayout.bottomMargin = 20;
                layoutParams1.topMargin = 50;
                layoutParams1.bottomMargin = 100;
            }
        } else {
            // Widths 481 to 719 land here. The pad is 80% of the width, and the container keeps
            // its inflated params.
            topLayout.bottomMargin = 10;
            topLayouts.setLayoutParams(topLayout);
            key_w = (int) (width * 0.8d);
        }
        // The pad is a key_w by key_w square, centered and placed below topRel.
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(key_w, key_w);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params5.addRule(RelativeLayout.CENTER_VERTICAL);
        params5.addRule(RelativeLayout.BELOW, R.id.topRel);
        this.inputView.setLayoutParams(params5);
        LinearLayout key_home = (LinearLayout) virtualView.findViewById(R.id.home);
        LinearLayout key_menu = (LinearLayout) virtualView.findViewById(R.id.menu);
        LinearLayout key_back = (LinearLayout) virtualView.findViewById(R.id.back);
        LinearLayout key_up = (LinearLayout) virtualView.findViewById(R.id.volumeUp);
        LinearLayout key_down = (LinearLayout) virtualView.findViewById(R.id.volumeDown);
        this.inputView.setListener(new VirtualKeyInputListener(this));
        key_home.setOnClickListener(new HomeKeyClickListener(this));
        key_menu.setOnClickListener(new MenuKeyClickListener(this));
        key_back.setOnClickListener(new BackKeyClickListener(this));
        key_up.setOnClickListener(new VolumeUpClickListener(this));
        key_down.setOnClickListener(new VolumeDownClickListener(this));
        virtualView.setOnTouchListener(new VirtualKeyTouchListener(this));
        return virtualView;
    }

    /**
     * Closes the shared popup, if one is open, before any key is sent.
     */
    final void dismissVolumePopup() {
        if (sharedCallback != null) {
            sharedCallback.onUserTouch();
        }
    }

    public void onAppUpdated(RemoteApp ra) {
    }

    public void onCommand(SocketCMD cmd) {
    }

    public void onAppsFailed() {
    }

    public void onAppsLoaded(RemoteApp ra) {
    }

    public void onSocketCommand(SocketCMD cmd) {
    }

    /**
     * Sends one key code string. The checks run in order: MainActivity.versionOk, then Wi-Fi, then
     * a connected operator.
     */
    final void sendKeyCode(String key) {
        dismissVolumePopup();
        if (MainActivity.versionOk) {
            if (WifiInfoUtil.isWifiEnabled2(getActivity())) {
                RemoteDeviceOperator operator = RemoteDeviceOperator.getInstance();
                if (operator != null) {
                    // The phone vibrates only when a key is actually sent.
                    this.vibrator.vibrate(50);
                    operator.sendKeyCode(key, 0);
                    StatsReporter.startTask18(key);
                    return;
                }
                // With no operator yet, the connecting dialog is shown and nothing is sent.
                DialogHelper.showConnectingDialog(getActivity(), (MainActivity) getActivity());
                return;
            }
            DialogHelper.showWifiDialog(getActivity()).show();
        } else {
            ((MainActivity) getActivity()).showOldVersionTip();
        }
    }

    /**
     * Releases the pad's bitmaps after the base class's onDestroy().
     */
    public void onDestroy() {
        super.onDestroy();
        this.inputView.recycleBitmaps();
    }
}
