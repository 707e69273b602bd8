package com.qihoo.tv.remotecontrol.analyse;

import android.net.Uri;

import com.qihoo.tvframework.system.DeviceInfo;

/**
 * Starts statistics tasks. The report methods build a full URL and pass it to startTask26.
 */
public class StatsReporter {
	private static final String baseUrl;
	static {
		// Built once, when the class is first loaded, so the device id and version stay fixed for
		// the life of the process.
		baseUrl = "http://api.tvremote.example/shouji/mobiledetail?imei=" + DeviceInfo.getDeviceId() + "&v=" + DeviceInfo.getVersionName();
	}

	public static void startTask1() {
		new PlayDetailStatThread().start();
	}

	public static void startTask2() {
		new PlayListStatThread().start();
	}

	public static void startTask3(String pkgname) {
		new HaibaoStatThread(pkgname).start();
	}

	public static void startTask4() {
		new ActivationThread().start();
	}

	// 空实现
	public static void startTask5() {
	}

	/**
	 * From here on, startTaskN starts the (N-1)th statistics thread, because startTask5 starts no task.
	 */
	public static void startTask6(final String appname) {
		new UploadConnFailedThread(appname).start();
	}

	public static void startTask7(final String tabName) {
		new SubmitCrashThread(tabName).start();
	}

	public static void startTask8() {
		new WifiNotFoundStatThread().start();
	}

	public static void startTask9() {
		new WifiFoundStatThread().start();
	}

	public static void startTask10() {
		new WifiRetryStatThread().start();
	}

	public static void startTask11() {
		new StatisticsSettingsThread().start();
	}

	public static void startTask12() {
		new ConnDeviceStatThread().start();
	}

	public static void startTask13() {
		new ConnSucStatThread().start();
	}

	public static void startTask14() {
		new AutoConnStatThread().start();
	}

	public static void startTask15() {
		new VFromMovieThread().start();
	}

	public static void startTask16() {
		new VFromAppThread().start();
	}

	public static void startTask17() {
		new VFromTabThread().start();
	}

	public static void startTask18(String suggest) {
		new PressKeyThread(suggest).start();
	}

	public static void startTask19() {
		new HotAppTabThread().start();
	}

	public static void startTask20() {
		new MyAppTabThread().start();
	}

	public static void startTask21(int num) {
		new MyAppTotalThread(num).start();
	}

	public static void startTask22() {
		new MovieTabThread().start();
	}
	
	public static void startTask23(final String kw) {
		new HotAppInstallThread(kw).start();
	}
	
	public static void startTask24(final String kw) {
		new HotAppOpenThread(kw).start();
	}
	
	public static void startTask25(final String kw) {
		new MyAppOpenThread(kw).start();
	}
	
	public static void startTask26(final String url) {
		new OpenUrlThread(url).start();
	}

	//首页幻灯点击
	public static void reportHomeImgClick(int pos){
		// For example, pos 2 appends "&tab=homeimg&action=click&imgindex=2" to baseUrl.
		startTask26(baseUrl + "&tab=homeimg&action=click&imgindex=" + pos);
	}
	
	//首页图标点击
	public static void reportHomeTopicClick(String name){
		// The name is URL-encoded, so an '&', '#' or '%' in it stays part of the value.
		startTask26(baseUrl + "&tab=hometopic&action=click"+"&topicname=" + Uri.encode(name));
	}
	
	//进入App
	public static void reportEnter(){
		// Adds only the action to the device id and version already in baseUrl.
		startTask26(baseUrl + "&action=enter");
	}
	
	//分类点击
	public static void reportCategoryClick(String cateName){
		startTask26(baseUrl + "&tab=category&action=click"+ "&catename=" + Uri.encode(cateName));
	}
	
	public static void reportAppUpdate(String pkgName){
		startTask26(baseUrl + "&tab=mgrapp&action=update&pkgname=" + Uri.encode(pkgName));
	}

	public static void reportAppUninstall(String pkgName){
		startTask26(baseUrl + "&tab=mgrapp&action=uninstall&pkgname=" + Uri.encode(pkgName));
	}
}
