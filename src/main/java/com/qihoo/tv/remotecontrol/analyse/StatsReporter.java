/*
 * Sends usage statistics for the remote-control app. Each report call builds a fresh task object
 * and calls start on it. Some events have their own task class, some with one argument. Others add
 * their query fields to baseUrl and go through openUrl, so that they share one endpoint and one
 * device identity. No state changes after class load except what the task classes do.
 */
package com.qihoo.tv.remotecontrol.analyse;

import android.net.Uri;

import com.qihoo.tvframework.system.DeviceInfo;

/**
 * Starts statistics tasks. reportHomeImgClick and the report methods after it build a full URL and
 * pass it to openUrl.
 */
public class StatsReporter {
	private static final String baseUrl;
	static {
		// Built once, when the class is first used, so the device id and version name are read
		// only at that moment. Values that change later are not picked up. Every openUrl-based
		// report starts with these two parameters and then appends its own fields with a leading
		// '&'.
		baseUrl = "http://api.tvremote.example/shouji/mobiledetail?imei=" + DeviceInfo.getDeviceId() + "&v=" + DeviceInfo.getVersionName();
	}

	/**
	 * Each call creates a new task instance; nothing is pooled or deduplicated, so two rapid calls
	 * start two tasks.
	 */
	public static void reportPlayFromDetail() {
		new PlayDetailStatThread().start();
	}

	public static void reportPlayFromList() {
		new PlayListStatThread().start();
	}

	/**
	 * The id is handed to the task unchanged; this method does not encode it.
	 */
	public static void reportHaibao(String id) {
		new HaibaoStatThread(id).start();
	}

	public static void reportActivation() {
		new ActivationThread().start();
	}

	// 空实现
	public static void reportInnerApkInstalled() {
	}

	public static void reportConnectFailed(final String failInfo) {
		new UploadConnFailedThread(failInfo).start();
	}

	public static void reportCrash(final String crashInfo) {
		new SubmitCrashThread(crashInfo).start();
	}

	public static void reportWifiNotFound() {
		new WifiNotFoundStatThread().start();
	}

	public static void reportWifiFound() {
		new WifiFoundStatThread().start();
	}

	public static void reportWifiRetry() {
		new WifiRetryStatThread().start();
	}

	public static void reportWifiSettings() {
		new StatisticsSettingsThread().start();
	}

	public static void reportConnectDevice() {
		new ConnDeviceStatThread().start();
	}

	public static void reportConnectSuccess() {
		new ConnSucStatThread().start();
	}

	public static void reportAutoConnect() {
		new AutoConnStatThread().start();
	}

	public static void reportVideoFromMovie() {
		new VFromMovieThread().start();
	}

	public static void reportVideoFromApp() {
		new VFromAppThread().start();
	}

	public static void reportVideoFromTab() {
		new VFromTabThread().start();
	}

	public static void reportPressKey(String key) {
		new PressKeyThread(key).start();
	}

	public static void reportHotAppTab() {
		new HotAppTabThread().start();
	}

	public static void reportMyAppTab() {
		new MyAppTabThread().start();
	}

	public static void reportMyAppTotal(int total) {
		new MyAppTotalThread(total).start();
	}

	public static void reportMovieTab() {
		new MovieTabThread().start();
	}
	
	public static void reportHotAppInstall(final String pkgName) {
		new HotAppInstallThread(pkgName).start();
	}
	
	public static void reportHotAppOpen(final String pkgName) {
		new HotAppOpenThread(pkgName).start();
	}
	
	public static void reportMyAppOpen(final String pkgName) {
		new MyAppOpenThread(pkgName).start();
	}
	
	/**
	 * Used by the report methods below; callers can also pass any complete URL.
	 */
	public static void openUrl(final String url) {
		new OpenUrlThread(url).start();
	}

	//首页幻灯点击
	public static void reportHomeImgClick(int pos){
		// The index is appended as a decimal int; for example pos 2 gives
		// "...&tab=homeimg&action=click&imgindex=2". Negative values are sent as they are.
		openUrl(baseUrl + "&tab=homeimg&action=click&imgindex=" + pos);
	}
	
	//首页图标点击
	public static void reportHomeTopicClick(String name){
		// The name is URL-encoded, so an '&', '#' or '%' in it stays part of the value.
		openUrl(baseUrl + "&tab=hometopic&action=click"+"&topicname=" + Uri.encode(name));
	}
	
	//进入App
	public static void reportEnter(){
		// This report carries no tab field, only action=enter after the base parameters.
		openUrl(baseUrl + "&action=enter");
	}
	
	//分类点击
	public static void reportCategoryClick(String cateName){
		openUrl(baseUrl + "&tab=category&action=click"+ "&catename=" + Uri.encode(cateName));
	}
	
	/**
	 * Update and uninstall share tab=mgrapp and differ only in the action value; both encode the
	 * package name with Uri.encode.
	 */
	public static void reportAppUpdate(String pkgName){
		openUrl(baseUrl + "&tab=mgrapp&action=update&pkgname=" + Uri.encode(pkgName));
	}

	public static void reportAppUninstall(String pkgName){
		openUrl(baseUrl + "&tab=mgrapp&action=uninstall&pkgname=" + Uri.encode(pkgName));
	}
}
