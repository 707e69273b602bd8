/*
 * Dispatches MainActivity's delayed messages by their what value: 1001 is a scan timeout that
 * stops the scan and ends it, 1002 is a connect timeout, and 1003 runs a connection check. Other
 * values are ignored.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Handler;
import android.os.Message;

import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * 主界面消息处理
 */
class MainMessageHandler extends Handler {

    final MainActivity   activity;
    MainMessageHandler(MainActivity activity){
        this.activity=activity;        
    }
    @Override
    public void handleMessage(Message msg) {
        
        switch (msg.what) {
            // DeviceConnectListener removes 1001 and 1002 when a device is found or lost, so these
            // only fire if no result arrived first.
            case 1001:{
                QLogUtil.logWarning("MainActivity","扫描超时");
                activity.remoteController.stopScan();
                activity.onScanFinish();
                break;
            }
            case 1002:{
                activity.onConnectTimeout();
                break;
            }
            case 1003:{
                activity.checkConnection();
                break;
            }
            default:
                break;
        }
    }
}
