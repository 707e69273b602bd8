/*
 * Runs RemoteController's connect and install flows, and the socket client's edge cases. The
 * targets are boxes on separate loopback addresses: a launched box without its TV app, a
 * hand-written adb listener, and addresses where nothing listens. Callbacks append short labels to
 * a shared events list, and each test compares the joined labels with the order it expects.
 */
package com.qihoo.tv.remotecontrol.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCallback;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketClientReadThread_Controller;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketClientWriteThread;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** ConnectDeviceThread's adb branches and installInnerApp's steps, read from the adb stand-in's output. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControllerTest {
	/**
	 * JUnit makes a new test object for each test, so each test has its own controller; the list
	 * is copy-on-write because callbacks may arrive on other threads.
	 */
	private final RemoteController controller = new RemoteController(RuntimeEnvironment.getApplication());
	private final List<String> events = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() {
		StandIns.start();
	}

	@Test
	public void connectInstallsTheBundledApkWhenTheTvAppIsMissingAndLosesAnEmptyAddress() throws Exception {
		String missing = StandIns.NET + ".4";
		StandIns.launch("stubs/TvBox.java", "MiBOX2", "10", "missing", missing);
		StandIns.awaitOpen(missing, 5555);
		// 12333 closed, 5555 open, adb connect, am start fails ("Error"), install, am start, 12333 open
		assertEquals("started stopped adbConnected startFailed found", connect(missing));
		assertTrue(StandIns.box(missing, "state").contains("service=up tvapp=installed"));
		// Nothing listens on NET.9, so the connect gives up straight after it starts.
		assertEquals("started lost", connect(StandIns.NET + ".9"));
	}

	@Test
	public void connectIsLostWhenTheStartedServiceNeverAnswers() throws Exception {
		String ip = StandIns.NET + ".10";
		// adb connect and am start succeed on 5555, but nothing ever listens on 12333
		ServerSocket adb = new ServerSocket(5555, 50, InetAddress.getByName(ip));
		new Thread(() -> {
			while (!adb.isClosed()) {
				try (Socket s = adb.accept()) {
					String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
					// A line starting with connect gets "connected to" and the address, and any
					// other line gets "Starting", so both the adb connect and the start command
					// look successful.
					new PrintWriter(s.getOutputStream(), true).println(
							(line != null && line.startsWith("connect") ? "connected to " + ip : "Starting") + "\nrc=0");
				} catch (Exception e) {
					// closed at the end of the test
				}
			}
		}).start();
		try {
			assertEquals("started stopped adbConnected lost", connect(ip));
		} finally {
			// Closing makes accept throw, the catch swallows that, and the loop ends on isClosed.
			adb.close();
		}
	}

	@Test
	public void socketClientThatCannotConnectReportsItAndIsNotKept() {
		// Clearing the static instance makes getOrCreate build a new client rather than return one
		// left by another test.
		ReflectionHelpers.setStaticField(RemoteSocketClient.class, "instance", null);
		DeviceInfo nobody = new DeviceInfo();
		nobody.ip = StandIns.NET + ".9";
		RemoteSocketClient client = RemoteSocketClient.getOrCreate(nobody, socketEvents());
		assertNull(RemoteSocketClient.getInstance());
		client.setCallback(socketEvents());
		// A command on the client that never connected reports a second connectFailed instead of
		// throwing.
		client.installApp("101", "md5");
		client.close();
		assertEquals("[connectFailed, connectFailed]", events.toString());
	}

	@Test
	public void keyReadThreadSkipsAnEmptyPieceAndWriteThreadEndsWithItsInput() {
		// isStop is static and shared by every read thread, so it is reset before run is called
		// directly on this thread.
		SocketClientReadThread_Controller.isStop = false;
		// The two '#' frame one 1002 message; the empty piece before the first '#' must produce
		// nothing, so the events hold exactly one alive.
		new SocketClientReadThread_Controller(null, new ByteArrayInputStream("#{\"code\":1002,\"type\":0}#".getBytes()),
				null, socketEvents()).run();
		assertEquals("[alive]", events.toString());
		InputStream stdin = System.in;
		// System.in is swapped for an empty stream while the write thread runs and put back in
		// finally; the test passes if run returns.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		try {
			new SocketClientWriteThread(null, stdin, new ByteArrayOutputStream()).run();
		} finally {
			System.setIn(stdin);
		}
	}

	@Test
	public void upgradeStopsWhenAdbCannotConnect() {
		DeviceInfo nobody = new DeviceInfo();
		nobody.ip = StandIns.NET + ".9";
		controller.setCurrentDevice(nobody);
		controller.installInnerApp(new InstallCallback() {
			public void onAdbConnected() { events.add("adbConnected"); }
			public void onServiceStarted() { events.add("serviceStarted"); }
			public void onServiceStartFailed() { events.add("serviceStartFailed"); }
			public void onInstallFailed(String result) { events.add("installFailed"); }
			public void onAdbConnectFailed() { events.add("adbConnectFailed"); }
		});
		// Waits for the first event; the assertion then requires it to be the only one.
		assertTrue(StandIns.until(() -> !events.isEmpty(), 20000));
		assertEquals("[adbConnectFailed]", events.toString());
	}

	private SocketCallback socketEvents() {
		return new SocketCallback() {
			public void onAlive() { events.add("alive"); }
			public void onConnect(SocketCMD cmd) { events.add("connect"); }
			public void onFinish() { events.add("finish"); }
			public void onCommand(SocketCMD cmd) { events.add("command"); }
			public void onConnectFailed() { events.add("connectFailed"); }
			public void onReplace() { events.add("replace"); }
		};
	}

	/**
	 * Uses the ip as the model as well, waits up to 30 s for found or lost, and returns every
	 * label joined by spaces even after a timeout, so a failed assertion shows what arrived.
	 */
	private String connect(String ip) {
		events.clear();
		DeviceInfo d = new DeviceInfo();
		d.ip = ip;
		d.model = ip;
		controller.connectDevice(d, new OperatorListener() {
			// Some labels differ from the callback names: onAdbPortOpen records "stopped" and
			// onInstallStarted records "startFailed", and the expected strings use these labels.
			public void onConnectStarted() { events.add("started"); }
			public void onDeviceFound(DeviceInfo device) { events.add("found"); }
			public void onInstallFailed(String error) { events.add("installFailed"); }
			public void onAdbPortOpen() { events.add("stopped"); }
			public void onDeviceLost(DeviceInfo device) { events.add("lost"); }
			public void onAdbConnectFailed() { events.add("adbConnectFailed"); }
			public void onAdbConnected() { events.add("adbConnected"); }
			public void onServiceStartFailed() { events.add("serviceStartFailed"); }
			public void onInstallStarted() { events.add("startFailed"); }
		});
		StandIns.until(() -> events.contains("found") || events.contains("lost"), 30000);
		return String.join(" ", events);
	}
}
