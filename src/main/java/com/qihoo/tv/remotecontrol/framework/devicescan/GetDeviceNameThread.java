/*
 * Runs once per unnamed device on its own thread. On success it changes device.model, which the
 * scan list shares, so the listener redraws after the write.
 */
package com.qihoo.tv.remotecontrol.framework.devicescan;

import android.content.Context;

import com.qihoo.tv.remotecontrol.framework.ScanListener;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Asks a device with no known name for it: a short connection to 12334 sends connect (1001), takes
 * the model from the reply's msg and says disconn (1000). A named device is cached, and
 * onDeviceNamed tells the listener to redraw the list.
 */
public class GetDeviceNameThread extends Thread {

	private final DeviceInfo device;

	private final ScanListener listener;

	private final Context context;

	public GetDeviceNameThread(DeviceInfo device, ScanListener listener, Context context) {
		this.device = device;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void run() {
		String name = null;
		Socket socket = new Socket();
		try {
			// Waits at most 1000 ms to connect and 3000 ms per read; either timeout throws and
			// leaves the name unknown.
			socket.connect(new InetSocketAddress(device.ip, 12334), 1000);
			socket.setSoTimeout(3000);
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			out.write("{\"code\":1001,\"type\":0,\"action\":\"connect\"}#".getBytes("UTF-8"));
			out.flush();
			StringBuilder text = new StringBuilder();
			byte[] buffer = new byte[1024];
			int count;
			// Stops reading once a name is found, so later bytes on the stream are never consumed.
			while (name == null && (count = in.read(buffer)) != -1) {
				text.append(new String(buffer, 0, count, "UTF-8"));
				int end;
				// Replies end with '#'. A piece is cut off only after its '#' has arrived, and any
				// tail waits in text for the next read. Example: a read of 'A#B' parses A and
				// keeps B.
				while (name == null && (end = text.indexOf("#")) >= 0) {
					String piece = text.substring(0, end);
					text.delete(0, end + 1);
					SocketCMD cmd = SocketCMD.parse(piece);
					// Only a reply with code CODE_CONN carries the name; other replies are
					// dropped.
					if (cmd != null && cmd.code == SocketCMD.CODE_CONN) {
						name = cmd.msg;
					}
				}
			}
			out.write("{\"code\":1000,\"type\":0,\"action\":\"disconn\"}#".getBytes("UTF-8"));
			out.flush();
		} catch (Exception e) {
			QLogUtil.logWarning("GetDeviceNameThread", device.ip + " " + e);
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty or missing name leaves the device untouched. A failure after the name arrived,
		// such as while sending disconn, still saves it.
		if (name != null && !"".equals(name)) {
			device.model = name;
			ScanUtils.saveDevice(context, device);
			listener.onDeviceNamed(device);
		}
	}
}
