/*
 * Runs the receive loop for a ControllerClient connection. It reads up to 1024 bytes at a time,
 * splits them on '#', stops on the words replace or finish, and sends parsed SocketCMD messages to
 * the callback on this thread. Unlike SocketClientReadThread, a CODE_CONN message goes to
 * onConnect whatever its type, and replace and finish are not logged because the check comes
 * before the log line. The loop ends at end of stream, on any exception except an interrupt, or
 * once isStop is set.
 */
package com.qihoo.tv.remotecontrol.framework.remotesocket;

import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Read loop for the key-control connection. Unlike SocketClientReadThread, codes outside the
 * listed cases are dropped.
 */
public class SocketClientReadThread_Controller extends Thread {


    private static final String TAG = "SocketClientReadThread_Controller";
    private Socket mSocket;
    private InputStream mInS;
    private OutputStream mOutS;
    SocketCallback mCallback;
    /**
     * Static and separate from SocketClientReadThread's flag. Every controller reader shares it,
     * so cancel on one sets it for all of them.
     */
    public static boolean isStop = false;

    public SocketClientReadThread_Controller(Socket s, InputStream mInputStream,
                                             OutputStream mOutPutStream, SocketCallback callback) {
        this.mSocket = s;
        this.mInS = mInputStream;
        this.mOutS = mOutPutStream;
        this.mCallback = callback;
    }

    public void setSocketCallback(SocketCallback callback) {
        mCallback = callback;
    }

    public void cancel(boolean isStop) {
        this.isStop = isStop;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        int count = 0;
        // The flag is checked only between reads, so a read that is blocked ends only when the
        // socket closes and the read throws.
        while (!isStop) {
            try {
                count = mInS.read(buffer);
                if (count != -1) {
                    // Bytes are decoded with the platform default charset.
                    String ss = new String(buffer, 0, count);
                    if (ss == null || "".equals(ss)) {
                        continue;
                    }

                    // For example, "{...}#finish#" splits into ["{...}","finish"]: the JSON piece
                    // is handled first, then finish sets isStop and calls onFinish.
                    String[] all = ss.split("#");

                    for (int i = 0; i < all.length; i++) {
                        if ("replace".equals(all[i])) {
                            isStop = true;
                            mCallback.onReplace();
                            break;
                        } else if ("finish".equals(all[i])) {
                            isStop = true;
                            mCallback.onFinish();
                            break;
                        }
                        QLogUtil.logWarning(TAG, "from server _ " + all[i]);
                        // A piece with both braces that is not valid JSON makes Gson throw, and
                        // the silent catch below ends the loop.
                        SocketCMD mCMD = SocketCMD.parse(all[i]);
                        if (mCMD == null) {
                            continue;
                        }
                        switch (mCMD.code) {
                            case SocketCMD.CODE_CONN:
                                mCallback.onConnect(mCMD);
                                break;
                            case SocketCMD.CODE_DISCON:
                                break;
                            case SocketCMD.CODE_ALIVE:
                                mCallback.onAlive();
                                break;
                            case SocketCMD.CODE_PLAY:
                                mCallback.onCommand(mCMD);
                                break;
                            case SocketCMD.CODE_INSTALL:
                                mCallback.onCommand(mCMD);
                                break;
                        }
                    }
                    // Waits 300 ms after each chunk before reading again.
                    Thread.sleep(300);
                } else {
                    break;
                }

            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {

                break;
            }

        }
    }

}
