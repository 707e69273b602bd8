/*
 * Drives one connected TV. It holds two socket clients to the device, one for commands such as
 * playing, installing and opening apps and one for key presses, and it fetches the installed-app
 * list over HTTP on port 12333. The constructor publishes itself as the shared instance and gives
 * both clients one OperatorSocketListener, which feeds replies back into the active flag, cid,
 * cname and the listeners. checkAlive and reconnect clear the active flag and a later reply sets
 * it again, so isActive tells whether the device answered. release closes both clients and clears
 * the instance, so getOrCreate builds a new one.
 */
package com.qihoo.tv.remotecontrol.framework;

import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.ControllerClient;
import com.qihoo.tv.remotecontrol.framework.remotesocket.RemoteSocketClient;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCallback;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketClientReadThread;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketClientReadThread_Controller;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteUpdateInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDeviceOperator {
	/**
	 * Static, so it outlives any one operator; each construction overwrites it, and every HTTP
	 * fetch and reachability check reads it.
	 */
	static DeviceInfo connectedDevice;
	RemoteSocketClient socketClient;
	private String cid = "";
	private String cname = "";
	/**
	 * Last movie id passed to playMovie; this class only stores it for callers.
	 */
	private String sendingMovieId = "";
	/**
	 * Cleared before a liveness probe or a reconnect and set again by a reply; starts true.
	 */
	private boolean active = true;
	ControllerClient controllerClient;
	/**
	 * Receives app results and non-play commands; each app request replaces it, so only the latest
	 * request's caller is told.
	 */
	public RemoteAppCallback callback;
	public CommandListener commandListener;
	/**
	 * 该类为单例，不可私自创建
	 */
	public RemoteDeviceOperator(DeviceInfo connectedDevice, ConnectionListener stateListener) {
		this.stateListener = stateListener; // before the socket client sends connect (1001)
		instance = this; // so the listener finds this operator when the 1001 reply comes at once
		setActive(true);
		// The stop flags are static and shared by every read thread; clearing them lets this
		// operator's readers run even after an earlier operator's clients were closed.
		SocketClientReadThread.isStop = false;
		SocketClientReadThread_Controller.isStop = false;
		RemoteDeviceOperator.connectedDevice = connectedDevice;
		// socketListener has a field initializer, which Java runs before this body, so both
		// clients get the same non-null listener even though it is declared further down.
		socketClient = new RemoteSocketClient(connectedDevice, socketListener);
		controllerClient = new ControllerClient(connectedDevice, socketListener);
	}

	public String getSendingMovieId() {
		return sendingMovieId;
	}

	public void setSendingMovieId(String sendingMovieId) {
		QLogUtil.logDebug("RemoteDeviceOperator", "setSendingMovieId  " + sendingMovieId);
		this.sendingMovieId = sendingMovieId;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
	
	/**
	 * Drops both clients and builds new ones to the same device; active stays false until a
	 * reconnect reply arrives, so isActive afterwards shows whether it worked.
	 */
	public void reconnect(){
		setActive(false);
		socketClient.close();
		controllerClient.close();
		// The closed clients' cancel set the shared isStop flags; cleared so the new read threads run.
		SocketClientReadThread.isStop = false;
		SocketClientReadThread_Controller.isStop = false;
		// Only this call passes the extra true argument; the constructor uses the two-argument
		// form.
		socketClient = new RemoteSocketClient(connectedDevice, socketListener, true);
		controllerClient = new ControllerClient(connectedDevice, socketListener);
	}
	/**
	 * Set by the constructor itself, not only by getOrCreate, so calling the public constructor
	 * directly also replaces the shared instance.
	 */
	private static RemoteDeviceOperator instance;

	/**
	 * Null before the first construction and after release.
	 */
	public static RemoteDeviceOperator getInstance() {
		return instance;
	}

	/**
	 * Not synchronized. Once an instance exists, the device and listener arguments are ignored.
	 */
	public static RemoteDeviceOperator getOrCreate(DeviceInfo connectedDevice, ConnectionListener stateListener) {
		if (instance == null) {
			instance = new RemoteDeviceOperator(connectedDevice, stateListener);
		}
		return instance;
	}

	/**
	 * Each app request stores its callback in the shared field first and then sends; replies come
	 * back through OperatorSocketListener to whichever callback is current at that time.
	 */
	public void openApp(String pkgname, String appname, RemoteAppCallback callback) {
		setCallback(callback);
		socketClient.openApp(pkgname, appname);
	}

	/**
	 * Shared by both socket clients, so command replies and controller replies go through the same
	 * handler.
	 */
	SocketCallback socketListener = new OperatorSocketListener(this);

	/**
	 * Clears the flag and sends a probe; onAlive sets it back, so a caller that finds isActive
	 * false after a wait knows no reply came.
	 */
	public void checkAlive() {
		setActive(false);
		socketClient.sendAlive();
	}

	/**
	 * Clears the instance but not the static connectedDevice; the next constructor overwrites
	 * that.
	 */
	public void release() {
		socketClient.disconnect();
		controllerClient.close();
		instance = null;
	}

	/**
	 * Clears cid and cname before sending so values from an earlier movie don't remain; later play
	 * replies fill them in when no command listener is set.
	 */
	public void playMovie(String movieId, String name, String category, String cover) {
		QLogUtil.logDebug("RemoteDeviceOperator", "发送" + name);
		setSendingMovieId(movieId);
		setCid("");
		setCname("");
		socketClient.playMovie(movieId, name, category, cover);
	}

	/**
	 * Key presses use the controller client, not the command socket.
	 */
	public void sendKeyCode(String keyCode, int action) {
		controllerClient.sendKey(keyCode, action);
	}

	public void installApp(String appid, String md5, RemoteAppCallback callback) {
		setCallback(callback);
		socketClient.installApp(appid, md5);
	}

	public void updateApp(String appid, String md5, RemoteAppCallback callback) {
		setCallback(callback);
		socketClient.updateApp(appid, md5);
	}

	public void requestUpdateAll(RemoteAppCallback callback) {
		setCallback(callback);
		socketClient.requestUpdateAll();
	}
	
	public void requestAppUpdate(String pkgname, String appid, RemoteAppCallback callback){
		setCallback(callback);
		socketClient.requestAppUpdate(pkgname, appid);
	}
	
	public void uninstallApp(String pkgname, RemoteAppCallback callback){
		setCallback(callback);
		socketClient.uninstallApp(pkgname);		
	}

	/**
	 * Probes the same port that serves the HTTP app list.
	 */
	public boolean isDeviceReachable() {
		return isDeviceReachable(connectedDevice.ip, 12333);
	}

	/**
	 * Tries a TCP connect with a 1000 ms timeout and closes the socket either way. Returns false
	 * if the connect throws. It also returns false if close throws, because a return in finally
	 * overrides the true that would follow.
	 */
	public static boolean isDeviceReachable(String ip_address, int port) {
		Socket socket = new Socket();
		InetSocketAddress add = new InetSocketAddress(ip_address, port);
		try {
			socket.connect(add, 1000);
		} catch (IOException e1) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	};

	/**
	 * Runs on a new thread, so cb is called off the caller's thread. Posts to /getinstall with a
	 * 20 s connect timeout and a 120 s read timeout. A non-200 status is thrown as an IOException
	 * and, like any network or runtime error, ends in onAppsFailed.
	 */
	public void fetchRemoteAppsWithCallback(final RemoteAppCallback cb) {
		new Thread() {
			public void run() {
				try {
					HttpPost httpPost = null;
					httpPost = new HttpPost("http://" + connectedDevice.ip + ":12333/getinstall");

					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
					HttpConnectionParams.setSoTimeout(httpParameters, 120000);

					DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
					HttpResponse response = httpClient.execute(httpPost);

					if (response.getStatusLine().getStatusCode() == 200) {
						String resp = EntityUtils.toString(response.getEntity(), "utf-8");
						QLogUtil.logDebug("RemoteDeviceOperator", "remote app info is " + resp);
						RemoteApp remoteApps = new RemoteApp();
						try {
							JSONObject json = new JSONObject(resp);
							ArrayList<RemoteAppInfo> infos = new ArrayList<RemoteAppInfo>();

							// total is taken from the reply as given, not counted from the data
							// array.
							remoteApps.total = json.getInt("total");
							JSONArray array = json.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								RemoteAppInfo appInfo = new RemoteAppInfo();
								appInfo.packageName = jsonObject.getString("packageName");
								appInfo.softName = jsonObject.getString("softName");

								RemoteUpdateInfo updateInfo = new RemoteUpdateInfo();
								// Only entries with a nested data object get upinfo. The old
								// version comes from the entry and the new one from the nested
								// object, e.g. entry version 1.0 with nested version 1.2 gives
								// olderVersion 1.0 and toVersion 1.2.
								JSONObject object = jsonObject.optJSONObject("data");
								if (object != null) {
									updateInfo.appid = object.getString("appid");
									updateInfo.olderVersion = jsonObject.getString("version");
									updateInfo.toVersion = object.getString("version");
									updateInfo.apksize = object.getString("size");
									updateInfo.desc = object.getString("intr");
									updateInfo.md5 = object.getString("md5");
									updateInfo.toversioncode = object.optInt("versioncode");
									appInfo.upinfo = updateInfo;
								}

								// Missing flags read as false through optBoolean.
								appInfo.isUninstall = jsonObject.optBoolean("isUninstall");
								appInfo.isUpdate = jsonObject.optBoolean("isUpdate");

								infos.add(appInfo);
							}
							
							JSONArray all_apps = json.optJSONArray("downloadList");
							if(all_apps!=null){
								ArrayList<RemoteDownloadInfo> download_list = new ArrayList<RemoteDownloadInfo>();
								for (int i = 0; i < all_apps.length(); i++) {
									JSONObject jsonObject = all_apps.getJSONObject(i);
									RemoteDownloadInfo appInfo = new RemoteDownloadInfo();
									appInfo.pkgname = jsonObject.getString("packageName");
									// versionCode arrives as a string and is parsed here. A
									// non-numeric value throws NumberFormatException, which the
									// JSON catch does not catch, so the outer catch reports
									// onAppsFailed.
									appInfo.versioncode = Integer.parseInt(jsonObject.getString("versionCode"));
									appInfo.versionname = jsonObject.getString("versionName");
									appInfo.state = jsonObject.optInt("state");
									download_list.add(appInfo);
								}
								// When the reply has no downloadList, downloaddata keeps
								// RemoteApp's default.
								remoteApps.downloaddata = download_list;
							}
							// The list is assigned only after every entry has parsed; a
							// JSONException on any entry skips this assignment and is only logged.
							remoteApps.data = infos;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						for (RemoteAppInfo info : remoteApps.data) {
							info.imgUrl = "http://" + connectedDevice.ip + ":12333/getpackageicon?" + info.packageName;
						}
						if (cb != null) {
							cb.onAppsLoaded(remoteApps);
						}
					} else {
						throw new IOException();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (cb != null) {
						cb.onAppsFailed();
					}
				}
			}
		}.start();
	}

	/**
	 * Same request and parsing as fetchRemoteAppsWithCallback, but it reports to the callback
	 * field as it stands when the reply is parsed, so an app request made in the meantime
	 * redirects the result.
	 */
	public void fetchRemoteApps() {
		new Thread() {
			public void run() {
				try {
					HttpPost httpPost = null;
					httpPost = new HttpPost("http://" + connectedDevice.ip + ":12333/getinstall");

					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
					HttpConnectionParams.setSoTimeout(httpParameters, 120000);

					DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
					HttpResponse response = httpClient.execute(httpPost);

					if (response.getStatusLine().getStatusCode() == 200) {
						String resp = EntityUtils.toString(response.getEntity(), "utf-8");
						QLogUtil.logDebug("RemoteDeviceOperator", "remote app info is " + resp);
						RemoteApp remoteApps = new RemoteApp();
						try {
							JSONObject json = new JSONObject(resp);
							ArrayList<RemoteAppInfo> infos = new ArrayList<RemoteAppInfo>();

							remoteApps.total = json.getInt("total");
							JSONArray array = json.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								RemoteAppInfo appInfo = new RemoteAppInfo();
								appInfo.packageName = jsonObject.getString("packageName");
								appInfo.softName = jsonObject.getString("softName");

								RemoteUpdateInfo updateInfo = new RemoteUpdateInfo();
								JSONObject object = jsonObject.optJSONObject("data");
								if (object != null) {
									updateInfo.appid = object.getString("appid");
									updateInfo.olderVersion = jsonObject.getString("version");
									updateInfo.toVersion = object.getString("version");
									updateInfo.apksize = object.getString("size");
									updateInfo.desc = object.getString("intr");
									updateInfo.md5 = object.getString("md5");
									updateInfo.toversioncode = object.optInt("versioncode");
									appInfo.upinfo = updateInfo;
								}

								appInfo.isUninstall = jsonObject.optBoolean("isUninstall");
								appInfo.isUpdate = jsonObject.optBoolean("isUpdate");

								infos.add(appInfo);
							}
							
							JSONArray all_apps = json.optJSONArray("downloadList");
							if(all_apps!=null){
								ArrayList<RemoteDownloadInfo> download_list = new ArrayList<RemoteDownloadInfo>();
								for (int i = 0; i < all_apps.length(); i++) {
									JSONObject jsonObject = all_apps.getJSONObject(i);
									RemoteDownloadInfo appInfo = new RemoteDownloadInfo();
									appInfo.pkgname = jsonObject.getString("packageName");
									appInfo.versioncode = Integer.parseInt(jsonObject.getString("versionCode"));
									appInfo.versionname = jsonObject.getString("versionName");
									appInfo.state = jsonObject.optInt("state");
									download_list.add(appInfo);
								}
								remoteApps.downloaddata = download_list;
							}
							remoteApps.data = infos;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						for (RemoteAppInfo info : remoteApps.data) {
							info.imgUrl = "http://" + connectedDevice.ip + ":12333/getpackageicon?" + info.packageName;
						}
						if (callback != null) {
							callback.onAppsLoaded(remoteApps);
						}
					} else {
						throw new IOException();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onAppsFailed();
					}
				}
			}

		}.start();
	}

	/**
	 * Set by the constructor and setStateListener; OperatorSocketListener reads it on every event,
	 * and null means no one is told.
	 */
	ConnectionListener stateListener;

	public void setStateListener(ConnectionListener stateListener) {
		this.stateListener = stateListener;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * A reply from the TV shows the connection lives, as onAlive does, so the next connection check
	 * starts its count afresh.
	 */
	public void resetTimeout() {
		setActive(true);
	}

	/**
	 * Replaced by each app request; non-play socket commands are also delivered here.
	 */
	public void setCallback(RemoteAppCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * While a listener is set, play replies go to it and cid and cname are no longer updated.
	 */
	public void setCommandListener(CommandListener listener) {
		this.commandListener= listener;
	}

}
