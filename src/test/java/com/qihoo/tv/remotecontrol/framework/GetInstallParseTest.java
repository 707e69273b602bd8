/*
 * Serves a fixed /getinstall reply from a JDK HttpServer bound to one loopback address. It checks
 * that RemoteDeviceOperator builds the same RemoteApp whether the callback is passed to the fetch
 * or set beforehand. It also checks that an HTTP error status reaches onAppsFailed.
 */
package com.qihoo.tv.remotecontrol.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RemoteDeviceOperator's reading of the box's POST /getinstall reply (both fetch forms) into RemoteApp. */
@RunWith(RobolectricTestRunner.class)
public class GetInstallParseTest {
	/**
	 * The first app has a nested data object with update details and the second has none; key case
	 * differs between the levels (versionCode, versioncode), and the download entry's versionCode
	 * is a string.
	 */
	static final String REPLY = "{\"total\":2,\"data\":["
			+ "{\"packageName\":\"p.old\",\"softName\":\"Old\",\"version\":\"1.0\",\"versionCode\":10,\"isUninstall\":true,"
			+ "\"isUpdate\":true,\"data\":{\"appid\":\"7\",\"version\":\"2.0\",\"versioncode\":20,\"size\":\"99\","
			+ "\"intr\":\"i\",\"md5\":\"m\"}},"
			+ "{\"packageName\":\"p.sys\",\"softName\":\"Sys\",\"version\":\"4\",\"versionCode\":4,\"isUninstall\":false,"
			+ "\"isUpdate\":false}],"
			+ "\"downloadList\":[{\"packageName\":\"p.dl\",\"versionCode\":\"30\",\"versionName\":\"3.0\",\"state\":1}]}";

	@Test
	public void getInstallReplyBecomesRemoteApp() throws Exception {
		String ip = StandIns.NET + ".250";
		// A one-element array, so the handler lambda reads the status that the test changes later.
		int[] status = {200};
		// No other test uses NET.250, so the reply can only come from this server.
		HttpServer box = HttpServer.create(new InetSocketAddress(ip, 12333), 0);
		box.createContext("/getinstall", x -> {
			byte[] body = REPLY.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(status[0], body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		box.start();
		try {
			DeviceInfo device = new DeviceInfo();
			device.ip = ip;
			RemoteDeviceOperator operator = new RemoteDeviceOperator(device, null);
			BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
			RemoteAppCallback callback = new RemoteAppCallback() {
				public void onAppsLoaded(RemoteApp app) { results.add(app); }
				public void onAppsFailed() { results.add("failed"); }
				public void onCommand(SocketCMD cmd) {}
			};
			operator.fetchRemoteAppsWithCallback(callback);
			operator.setCallback(callback);
			operator.fetchRemoteApps();
			// One result arrives per fetch form, in either order, so both forms must parse the
			// reply the same way.
			for (int i = 0; i < 2; i++) {
				RemoteApp app = (RemoteApp) results.poll(20, TimeUnit.SECONDS);
				assertEquals(2, app.total);
				RemoteAppInfo old = app.data.get(0);
				assertTrue(old.isUpdate && old.isUninstall);
				// olderVersion comes from the app's own version and the rest from its nested data,
				// giving 1.0 2.0 20 7.
				assertEquals("1.0 2.0 20 7", old.upinfo.olderVersion + " " + old.upinfo.toVersion + " "
						+ old.upinfo.toversioncode + " " + old.upinfo.appid);
				// The icon URL is built from the box address, port 12333 and the package name.
				assertEquals("http://" + ip + ":12333/getpackageicon?p.old", old.imgUrl);
				assertFalse(app.data.get(1).isUpdate || app.data.get(1).isUninstall);
				assertNull(app.data.get(1).upinfo);
				RemoteDownloadInfo dl = app.downloaddata.get(0);
				assertEquals("p.dl 30 3.0 1", dl.pkgname + " " + dl.versioncode + " " + dl.versionname + " " + dl.state);
			}

			// A non-200 status must end in onAppsFailed; if no callback fires, poll returns null
			// after 20 s.
			status[0] = 500;
			operator.fetchRemoteAppsWithCallback(callback);
			assertEquals("failed", results.poll(20, TimeUnit.SECONDS));
		} finally {
			box.stop(0);
		}
	}
}
