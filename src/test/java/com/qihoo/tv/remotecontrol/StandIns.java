/*
 * Shared environment for the tests. start launches a catalogue server and one box as separate java
 * processes unless their ports already answer. wifi fakes a connected Wi-Fi on Robolectric's
 * shadows, and box sends one command to a box's adb port. newProcess clears app singletons, and
 * until drives the main looper while it polls. The processes serve every test in the JVM, so box
 * state changed by one test stays for later tests.
 */
package com.qihoo.tv.remotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.ui.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support: starts the stand-ins of stubs/ (catalogue server, TV box) once per test JVM, puts
 * the phone on a loopback "Wi-Fi" so the scan sweeps 127.0.0.x, and talks to a box's adb port.
 */
public final class StandIns {
	/** The loopback /24 the phone's Wi-Fi, the box and the catalogue (see stubs/hosts) sit in. */
	public static final String NET = System.getProperty("standins.net", "127.0.0");
	/**
	 * Every address is NET plus a host number, so setting standins.net moves the phone, the box
	 * and the tests' extra boxes together.
	 */
	public static final String PHONE = NET + ".1";
	public static final String BOX = NET + ".2";

	private StandIns() {
	}

	/** Starts the catalogue server and the default box unless they already listen. */
	public static synchronized void start() {
		// Only the port is probed, so any listener already on it counts as started and nothing is
		// launched.
		if (!open(PHONE, 80)) {
			launch("stubs/CatalogServer.java", "80", "stubs/catalog.json", PHONE);
		}
		if (!open(BOX, 5555)) {
			launch("stubs/TvBox.java", "MiBOX2", "10", "up", BOX);
		}
		// The box is awaited on 12334, not 5555, so start returns only once that port is open as
		// well.
		awaitOpen(PHONE, 80);
		awaitOpen(BOX, 12334);
	}

	/** Starts one more box process; it ends with the test JVM. */
	public static void launch(String... args) {
		// The command is java, then -cp with Gson's jar, then the args, so the first arg is a
		// source file run by java's single-file launcher.
		String[] cmd = new String[args.length + 3];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		String gson = ClassLoader.getSystemResource("com/google/gson/Gson.class").getPath();
		// The resource path looks like file:/…/x.jar!/com/…, so the substring between "file:" and
		// "!" is the jar's path; this needs Gson on the class path as a jar.
		cmd[2] = gson.substring("file:".length(), gson.indexOf('!'));
		System.arraycopy(args, 0, cmd, 3, args.length);
		try {
			File log = new File("target", "standin-" + args[args.length - 1].replaceAll("\\W", "_") + ".log");
			log.getParentFile().mkdirs();
			final Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void awaitOpen(String host, int port) {
		// Polls every 200 ms for up to 30 s, and each probe can also take its 300 ms connect
		// timeout; giving up throws an IllegalStateException that names host:port.
		long end = System.currentTimeMillis() + 30000;
		while (!open(host, port)) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException(host + ":" + port + " never opened");
			}
			sleep(200);
		}
	}

	public static boolean open(String host, int port) {
		// A refused, unreachable or timed-out connect all read as closed rather than throwing.
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, port), 300);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Gives the phone a connected Wi-Fi network at PHONE. */
	public static void wifi(Context context) throws Exception {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(PHONE));
		shadowOf(info).setSSID("stub-wifi");
		shadowOf(wm).setConnectionInfo(info);
		// Both the WifiManager connection info and the active and Wi-Fi entries of
		// ConnectivityManager are set; the mobile entry is left as it was.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(net);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
	}

	/** Sends one line to a box's adb port (state, replace, stopmovie...) and returns its reply. */
	public static String box(String ip, String line) throws Exception {
		try (Socket s = new Socket(ip, 5555)) {
			new PrintWriter(s.getOutputStream(), true).println(line);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			StringBuilder out = new StringBuilder();
			// Reading stops at the first line that starts with "rc=", which is not returned, or at
			// end of stream; each kept line ends with a newline.
			for (String l; (l = in.readLine()) != null && !l.startsWith("rc="); ) {
				out.append(l).append('\n');
			}
			return out.toString();
		}
	}

	/**
	 * Robolectric gives each test a new Application but keeps the app's static fields: drops the
	 * connection and the singletons an earlier test left, as a new app process would start.
	 */
	public static void newProcess() {
		if (RemoteDeviceOperator.getInstance() != null) {
			RemoteDeviceOperator.getInstance().release();
		}
		Object controller = ReflectionHelpers.getStaticField(RemoteController.class, "instance");
		// shutdown refuses new tasks but lets tasks already queued run to the end.
		if (controller != null && ReflectionHelpers.getField(controller, "threadPool") != null) {
			((ExecutorService) ReflectionHelpers.getField(controller, "threadPool")).shutdown();
		}
		// Clearing the static fields means later code that reads them finds nothing left from an
		// earlier test.
		ReflectionHelpers.setStaticField(RemoteController.class, "instance", null);
		ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
	}

	/** Runs the main looper until the condition holds or the time is up. */
	public static boolean until(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Idling runs everything already posted to the main looper, so the callbacks the
			// condition waits on get their chance to run each round.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(50);
		}
		// A last idle and check after the deadline lets work posted during the final sleep count;
		// until(() -> false, n) is used just to run the looper for about n ms.
		ShadowLooper.idleMainLooper();
		return condition.getAsBoolean();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
