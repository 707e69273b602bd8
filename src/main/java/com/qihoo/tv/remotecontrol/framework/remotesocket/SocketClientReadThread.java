/*
 * Runs the receive loop for a RemoteSocketClient connection. Each read of up to 1024 bytes is
 * split on '#'. The bare words replace and finish stop the loop, and every other piece goes
 * through SocketCMD.parse and on to the SocketCallback by its code. Callbacks run on this thread.
 * The loop ends at end of stream, on an IOException or any other exception except an interrupt, or
 * once isStop is set.
 */
package com.qihoo.tv.remotecontrol.framework.remotesocket;

import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketClientReadThread extends Thread {


    private static final String TAG = "SocketClientReadThread";
    private Socket mSocket;
    private InputStream mInS;
    private OutputStream mOutS;
    SocketCallback mCallback;
    /**
     * Static, so every instance of this class shares one flag, and cancel on any instance sets it
     * for all of them.
     */
    public static boolean isStop = false;

    public SocketClientReadThread(Socket s, InputStream mInputStream,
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
        // isStop is checked only between reads, so cancel alone does not wake a read that is
        // blocked.
        while (!isStop) {
            try {
                count = mInS.read(buffer);
                if (count != -1) {
                    // Bytes are decoded with the platform default charset.
                    String ss = new String(buffer, 0, count);
                    if (ss == null || "".equals(ss)) {
                        continue;
                    }

                    // split drops trailing empty strings, so "a#b#" gives ["a","b"]. An empty
                    // piece in the middle stays and is skipped by parse.
                    String[] all = ss.split("#");

                    for (int i = 0; i < all.length; i++) {
                        QLogUtil.logWarning(TAG, "from server _ " + all[i]);

                        // replace and finish are plain words, not JSON. Either one stops the loop
                        // and skips the rest of the chunk.
                        if ("replace".equals(all[i])) {
                            isStop = true;
                            mCallback.onReplace();
                            break;
                        } else if ("finish".equals(all[i])) {
                            isStop = true;
                            mCallback.onFinish();
                            break;
                        }

                        // Gson throws on a piece that has both braces but is not valid JSON, and
                        // the Exception catch below then ends the loop.
                        SocketCMD mCMD = SocketCMD.parse(all[i]);

                        if (mCMD == null) {
                            continue;
                        }
                        switch (mCMD.code) {
                            case SocketCMD.CODE_CONN:
                                // Type 4 (RECONN_RES) answers sendReconnect and goes to onCommand.
                                // Any other type is treated as a first connect.
                                if (mCMD.type == SocketCMD.RECONN_RES) {
                                    mCallback.onCommand(mCMD);
                                } else {
                                    mCallback.onConnect(mCMD);
                                }
                                break;
                            // A disconn from the server is ignored.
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
                            default:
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
                e.printStackTrace();
                break;
            }

        }
    }

}
