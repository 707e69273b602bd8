/*
 * Builds the remote's virtual key screen, sizes its direction pad to the phone's screen, and turns
 * pad and button presses into key codes sent to the connected device. Every listener it installs
 * ends in sendKeyCode. That method first notifies the shared callback, then checks the version
 * flag, Wi-Fi and the device operator in that order before vibrating, sending and reporting the
 * key. The RemoteAppCallback events are ignored, and onDestroy releases the pad's bitmaps.
 */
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

public class VirtualKeyFragment extends BaseRemoteFragment implements RemoteAppCallback {
    /**
     * Device model, read in onCreate. At a 720 px width it is compared with one specific model to
     * choose the bottom margin.
     */
    private String model;
    private InputMidView inputView;
    /**
     * Set in onCreateView and used by sendKeyCode, so keys can only be sent once the view has been
     * created.
     */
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
        // Sets the default margins: 30 top and 60 bottom for the key container, and below that 10
        // bottom and 30 on each side for topRel. The width branches overwrite some of these
        // values.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        containerParams.topMargin = 30;
        containerParams.bottomMargin = 60;
        layoutContainer.setLayoutParams(containerParams);
        RelativeLayout topView = (RelativeLayout) virtualView.findViewById(R.id.topRel);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topParams.bottomMargin = 10;
        topParams.leftMargin = 30;
        topParams.rightMargin = 30;
        this.inputView = (InputMidView) virtualView.findViewById(R.id.inputMidView);
        // Size the direction pad and margins from the screen size
        int key_w;
        int width = DeviceInfo.getScreenWidth();
        int height = DeviceInfo.getScreenHeight();
        if (width < 480) {
            // For example, a 320 px wide screen gives key_w = (int)(320 * 0.6) = 192, with tighter
            // margins and a -5 bottom margin under topRel.
            key_w = (int) (width * 0.6d);
            containerParams.topMargin = 10;
            containerParams.bottomMargin = 20;
            layoutContainer.setLayoutParams(containerParams);
            topParams.bottomMargin = -5;
            topParams.leftMargin = 10;
            topParams.rightMargin = 10;
            topView.setLayoutParams(topParams);
        } else if (width == 480) {
            if (height == 854) {
                // A 480 x 854 screen gives (int)(480 * 0.85) = 408; a 480 x 800 screen gives
                // (int)(480 * 0.7) = 336.
                key_w = (int) (width * 0.85d);
            } else {
                key_w = (int) (width * 0.7d);
            }
            containerParams.topMargin = 15;
            containerParams.bottomMargin = 30;
            layoutContainer.setLayoutParams(containerParams);
            topParams.bottomMargin = 0;
            topParams.leftMargin = 15;
            topParams.rightMargin = 15;
            topView.setLayoutParams(topParams);
        } else if (width == 720) {
            containerParams.topMargin = 35;
            // One specific model gets no bottom margin; every other model gets 70. At this width
            // the pad becomes (int)(720 * 0.8) = 576.
            if (this.model.equals("HUAWEI P6-U06")) {
                containerParams.bottomMargin = 0;
            } else {
                containerParams.bottomMargin = 70;
            }
            layoutContainer.setLayoutParams(containerParams);
            topParams.bottomMargin = 20;
            topView.setLayoutParams(topParams);
            key_w = (int) (width * 0.8d);
        } else if (width > 720) {
            layoutContainer.setLayoutParams(containerParams);
            topView.setLayoutParams(topParams);
            // An 800 px width gives key_w = 600, while a 1080 px width falls to the else branch
            // and gives 864.
            if (width == 800) {
                key_w = (int) (width * 0.75d);
                topParams.bottomMargin = 30;
                containerParams.topMargin = 10;
                containerParams.bottomMargin = 10;
            } else {
                key_w = (int) (width * 0.8d);
                topParams.bottomMargin = 20;
                containerParams.topMargin = 50;
                containerParams.bottomMargin = 100;
            }
        } else {
            // Reached only for widths from 481 to 719. The container keeps the 30 and 60 margins
            // it was given above.
            topParams.bottomMargin = 10;
            topView.setLayoutParams(topParams);
            key_w = (int) (width * 0.8d);
        }
        // The pad is a key_w by key_w square, centered and placed below topRel.
        RelativeLayout.LayoutParams padParams = new RelativeLayout.LayoutParams(key_w, key_w);
        padParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        padParams.addRule(RelativeLayout.CENTER_VERTICAL);
        padParams.addRule(RelativeLayout.BELOW, R.id.topRel);
        this.inputView.setLayoutParams(padParams);
        LinearLayout key_home = (LinearLayout) virtualView.findViewById(R.id.home);
        LinearLayout key_menu = (LinearLayout) virtualView.findViewById(R.id.menu);
        LinearLayout key_back = (LinearLayout) virtualView.findViewById(R.id.back);
        LinearLayout key_up = (LinearLayout) virtualView.findViewById(R.id.volumeUp);
        LinearLayout key_down = (LinearLayout) virtualView.findViewById(R.id.volumeDown);
        // Pad presses and the five buttons all go through sendKeyCode. Touches on the root view go
        // to VirtualKeyTouchListener.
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
     * Notifies the shared callback when one is set. sendKeyCode calls this before any check, so
     * the callback fires even when the key is not sent.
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
     * For example, with versionOk true, Wi-Fi on and an operator present, pressing home vibrates
     * for 50 ms, sends "3" with 0 as the second argument and reports "3" to StatsReporter.
     */
    final void sendKeyCode(String key) {
        dismissVolumePopup();
        if (MainActivity.versionOk) {
            if (WifiInfoUtil.isWifiEnabled(getActivity())) {
                RemoteDeviceOperator operator = RemoteDeviceOperator.getInstance();
                // Without an operator instance the key is dropped and the connecting dialog is
                // shown instead.
                if (operator != null) {
                    this.vibrator.vibrate(50);
                    operator.sendKeyCode(key, 0);
                    StatsReporter.reportPressKey(key);
                    return;
                }
                DialogHelper.showConnectingDialog(getActivity(), (MainActivity) getActivity());
                return;
            }
            // With Wi-Fi off, the key is dropped and the Wi-Fi dialog is shown.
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
