/*
 * Manages the command connection to a TV on port 12334: it opens the connection, announces the
 * client, then sends app, playback and key commands as JSON objects, each ended by '#'. A
 * constructor opens the socket, starts a SocketClientReadThread that passes the TV's replies to
 * the callback, records itself as the static instance, and then sends the connect or reconnect
 * handshake. Callers normally go through getOrCreate, which reuses that instance until close
 * clears it. Every send writes through the shared PrintWriter and flushes at once. Most sends
 * report a failed write through onConnectFailed.
 */
package com.qihoo.tv.remotecontrol.framework.remotesocket;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class RemoteSocketClient {

    private Socket socket;
    String host = "";
    InputStream input;
    OutputStream output;
    PrintWriter writer;
    SocketClientReadThread readThread;
    /**
     * Used for write failures in this class. The read thread holds its own copy, which setCallback
     * keeps in step.
     */
    private SocketCallback callback;
    /**
     * Set by each constructor once its socket is open. close and disconnect clear it, so the next
     * getOrCreate opens a new socket.
     */
    private static RemoteSocketClient instance = null;

    public RemoteSocketClient(DeviceInfo dev, SocketCallback callback) {
        this.host = dev.ip;
        this.callback = callback;
        try {
            // Connecting blocks the caller. If it fails, onConnectFailed is called, and socket,
            // streams, writer and readThread stay null.
            socket = new Socket(host, 12334);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            writer = new PrintWriter(output);
            readThread = new SocketClientReadThread(socket, input, output, this.callback);
            readThread.start();
            instance = this;
            connect();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            callback.onConnectFailed();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onConnectFailed();
        }
    }

    /**
     * Works like the two-argument constructor, except that isReconnect true sends the type-2
     * connect request (SocketCMD.RECONN_REQ) in place of the connect and heartbeat pair. The read
     * thread passes a CODE_CONN reply of type 4 to onCommand, not onConnect.
     */
    public RemoteSocketClient(DeviceInfo dev, SocketCallback callback, boolean isReconnect) {
        this.host = dev.ip;
        this.callback = callback;
        try {
            socket = new Socket(host, 12334);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            writer = new PrintWriter(output);
            readThread = new SocketClientReadThread(socket, input, output, this.callback);
            readThread.start();
            // instance is set before the handshake is written. sendConnect and sendReconnect catch
            // their own write errors, so this object stays as instance even when the handshake
            // fails.
            instance = this;
            if (isReconnect) {
                sendReconnect();
            } else {
                connect();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            callback.onConnectFailed();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onConnectFailed();
        }
    }

    /**
     * Sets the reader's stop flag, which it checks only between reads. A read that is blocked ends
     * when closing the socket makes it throw an IOException, and the reader's loop then breaks.
     */
    public void close() {
        if (readThread != null)
            readThread.cancel(true);
        try {
            // Each part is closed if it is non-null. An IOException from one skips the closes
            // after it, but instance is still cleared below.
            if (input != null)
                input.close();
            if (output != null)
                output.close();
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        instance = null;
    }

    public void disconnect() {
        // disconn is written before close because the writer needs the stream open.
        sendDisconnect();
        close();
    }

    /**
     * Sends connect and then the isalive heartbeat back to back. It does not wait for the TV's
     * reply to the first.
     */
    public void connect() {
        sendConnect();
        sendAlive();
    }

    /**
     * Returns null before any connection has succeeded and after close.
     */
    public static RemoteSocketClient getInstance() {
        return instance;
    }

    /**
     * When a client already exists, dev and callback are ignored, so the caller keeps the old
     * listener unless it calls setCallback. If the new constructor fails to connect, the returned
     * object has a null writer and instance stays null, so the next call tries again.
     */
    public static RemoteSocketClient getOrCreate(DeviceInfo dev, SocketCallback callback) {
        if (instance == null) {
            // The constructor keeps itself as instance only once its socket is open.
            return new RemoteSocketClient(dev, callback);
        }
        return instance;
    }

    /**
     * Changes the listener both for write failures here and for the running reader, so later
     * server events reach the new callback.
     */
    public void setCallback(SocketCallback callback) {
        this.callback = callback;
        if (readThread != null)
            readThread.setSocketCallback(callback);
    }

    /**
     * A failed write here is only printed and is not reported through onConnectFailed. Like the
     * other handshake sends, it does not take the lock that the app commands use.
     */
    public void sendDisconnect() {
//        {"code":1000,"type":0,"action":"disconn"}
        String msg = "{\"code\":1000,\"type\":0,\"action\":\"disconn\"}#";

        QLogUtil.logWarning("RemoteSocketClient", msg);
        try
        {
            writer.write(msg);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1001 with type 0. The read thread passes the TV's CODE_CONN reply with any type other
     * than 4 to onConnect.
     */
    public void sendConnect() {
//        {"code":1001,"type":0,"action":"connect"}
        String msg = "{\"code\":1001,\"type\":0,\"action\":\"connect\"}#";

        QLogUtil.logWarning("RemoteSocketClient", msg);
        try
        {
            writer.write(msg);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onConnectFailed();
        }
    }

    /**
     * Code 1001 with type 2. The reply the read thread expects is CODE_CONN with type 4, which
     * goes to onCommand.
     */
    public void sendReconnect() {
//        {"code":1001,"type":2,"action":"connect"}
        String msg = "{\"code\":1001,\"type\":2,\"action\":\"connect\"}#";

        QLogUtil.logWarning("RemoteSocketClient", msg);
        try
        {
            writer.write(msg);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onConnectFailed();
        }
    }

    /**
     * The value of isConnected is logged before the write. With a null socket that call throws,
     * and the catch reports onConnectFailed.
     */
    public void sendAlive() {
//        {"code":1002,"type":0,"action":"isalive"}
        String msg = "{\"code\":1002,\"type\":0,\"action\":\"isalive\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);
        try {
            QLogUtil.logWarning("RemoteSocketClient", socket.isConnected() + "");
            writer.write(msg);
            writer.flush();
        } catch (Exception e) {
            QLogUtil.logWarning("RemoteSocketClient", "isAlive exception");
            e.printStackTrace();
            callback.onConnectFailed();
        }
    }

    /**
     * Code 1003 with type 0. updateApp sends the same action with type 2. The read thread passes
     * any CODE_INSTALL message it receives to onCommand.
     */
    public void installApp(String appid, String md5) {
//        {"code":1003,"type":0,"action":"installapp","appid":"xxxxxxx","md5":"xxxxx"}
        String msg = "{\"code\":1003,\"type\":0,\"action\":\"installapp\",\"appid\":\"" + appid + "\","
                + "\"md5\":\"" + md5 + "\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);
        // The app commands hold the client's lock while writing, so messages sent from different
        // threads do not interleave. With no connection, the null writer throws inside the try.
        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
                QLogUtil.logWarning("RemoteSocketClient", "install app _" + appid);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

    /**
     * Matches installApp except for type 2.
     */
    public void updateApp(String appid, String md5) {
//        {"code":1003,"type":2,"action":"installapp","appid":"xxxxxxx","md5":"xxxxx" }
        String msg = "{\"code\":1003,\"type\":2,\"action\":\"installapp\",\"appid\":\"" + appid + "\","
                + "\"md5\":\"" + md5 + "\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);

        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
                QLogUtil.logWarning("RemoteSocketClient", "update app _" + appid);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

    /**
     * Code 1007 with type 0 and no app fields. requestAppUpdate sends the same code with type 2
     * and names one appid and pkgname.
     */
    public void requestUpdateAll() {
//        {"code":1007,"type":0}
        String msg = "{\"code\":1007,\"type\":0}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);

        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

    public void requestAppUpdate(String pkgname, String appid) {
//        {"code":1007,"type":2,"appid":"xxxxxxx"，"pkgname":"xxxxxx"}
        String msg = "{\"code\":1007,\"type\":2,\"appid\":\"" + appid + "\","
                + "\"pkgname\":\"" + pkgname + "\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);

        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

    public void uninstallApp(String pkgname) {
//        {"code":1006,"type":0,"action":"uninstallapp","pkgname":"xxxxxxx"}
        StatsReporter.reportAppUninstall(pkgname);
        String msg = "{\"code\":1006,\"type\":0,\"action\":\"uninstallapp\",\"pkgname\":\"" + pkgname + "\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);
        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
                QLogUtil.logWarning("RemoteSocketClient", "uninstall app _" + pkgname);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

    /**
     * Code 1004. pkgname and cname are sent as string fields next to the openapp action.
     */
    public void openApp(String pkgname, String cname) {
//        {"code":1004,"type":0,"action":"openapp", "pkgname":"xxxxxxx","cname":"xxxxxx"}
        String msg = "{\"code\":1004,\"type\":0,\"action\":\"openapp\",\"pkgname\":\"" + pkgname + "\","
                + "\"cname\":\"" + cname + "\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);
        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
                QLogUtil.logWarning("RemoteSocketClient", "openapp " + pkgname);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }

    }

    /**
     * Code 2004. cid, cname, cate and cover go in as string fields, and action comes last. The
     * read thread passes CODE_PLAY messages it receives to onCommand.
     */
    public void playMovie(String cid, String cname, String cate, String cover) {
//        {"code":2004,"type":0,"cid":"xxxxxxx","cname":"xxxxxx","cate":"xxxxxxx","cover":"xxxxxxxxx","action":"playmovie"}
        String msg = "{\"code\":2004,\"type\":0," + "\"cid\":\"" + cid + "\",\"cname\":\"" + cname + "\","
                + "\"cate\":\"" + cate + "\",\"cover\":\"" + cover + "\",\"action\":\"playmovie\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);

        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

    /**
     * Sends a key as a JSON sendcode message with code 3001 on this connection. ControllerClient
     * sends keys on port 12335 in its own key_0_ text format.
     */
    public void pressKey(String code) {
///       {"code":3001,"type":0,"action":"sendcode","msg":"xxxxxx"}
        String msg = "{\"code\":3001,\"type\":0,\"action\":\"sendcode\",\"msg\":\"" + code + "\"}#";
        QLogUtil.logWarning("RemoteSocketClient", msg);

        synchronized (this) {
            try {
                writer.write(msg);
                writer.flush();
                QLogUtil.logWarning("RemoteSocketClient", "Press key _" + code);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onConnectFailed();
            }
        }
    }

}
