/*
 * Events a socket client reports: read threads call it for server messages, and the clients call
 * onConnectFailed when connecting or writing fails.
 */
package com.qihoo.tv.remotecontrol.framework.remotesocket;

public interface SocketCallback {
    public void onAlive();
    public void onConnect(SocketCMD cmd);
    public void onFinish();
    public void onCommand(SocketCMD cmd);
    public void onConnectFailed();
    public void onReplace();
}
