/*
 * Opens a TCP connection to the device's address on port 12335 for key presses and starts a
 * SocketClientReadThread_Controller that hands the server's replies to the callback. The
 * constructor connects at once, so it blocks the caller until the socket opens or fails. sendKey
 * then writes through the PrintWriter that connect made, and close stops the reader and closes the
 * streams and the socket.
 */
package com.qihoo.tv.remotecontrol.framework.remotesocket;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class ControllerClient {
	private Socket socket;

	String host = "";
	InputStream input;
	OutputStream output;
	PrintWriter writer;
	SocketClientReadThread_Controller readThread;
	private SocketCallback callback;
	private static ControllerClient instance = null;

	public ControllerClient(DeviceInfo dev, SocketCallback callback) {
		this.host = dev.ip;
		this.callback = callback;
		connect();
	}

	public void close() {
		if (readThread != null)
			readThread.cancel(true);
		try {
			// Streams and socket are closed only when all three were opened. After a failed
			// connect none of them were, so nothing is closed.
			if (input != null && output != null && socket != null) {
				input.close();
				output.close();
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		instance = null;
	}

	public void connect() {
		try {
			// Blocks until the connection opens. On failure the callback gets onConnectFailed, and
			// writer and readThread stay null.
			socket = new Socket(host, 12335);
			input = socket.getInputStream();
			output = socket.getOutputStream();
			writer = new PrintWriter(output);
			readThread = new SocketClientReadThread_Controller(socket, input, output, callback);
			readThread.start();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			callback.onConnectFailed();
		} catch (IOException e) {
			e.printStackTrace();
			callback.onConnectFailed();
		}
	}

	/**
	 * Writes "key_0_<code>#", where the trailing '#' ends the message. With no writer nothing is
	 * sent and no callback fires. The action argument is not put into the message.
	 */
	public void sendKey(String code, int action) {
		String msg = "key_0_" + code +"#";
		QLogUtil.logWarning("RemoteSocketClient_Controller", msg);
		if (writer != null) {
			synchronized (writer) {
				try {
					writer.write(msg);
					writer.flush();
					QLogUtil.logWarning("RemoteSocketClient_Controller", "Press key _" + code);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onConnectFailed();
				}
			}
		}
		
	}
	

}
