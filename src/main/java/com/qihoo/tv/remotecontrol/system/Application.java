/*
 * Process-wide Android application object. The constructor stores itself as the static instance
 * and creates a Handler, which postToMainThread uses to run work. onCreate fetches the location
 * service, sorts current connectivity into NetStatusReceiver.networkStatus, registers a receiver
 * for connectivity changes, and then installs the crash handler. Other classes reach it through
 * getInstance.
 */
package com.qihoo.tv.remotecontrol.system;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.qihoo.tvframework.qlog.crash.CrashHandler;
import com.qihoo.tvframework.qlog.system.NetStatusReceiver;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class Application extends android.app.Application {

	private static Application instance = null;
	
	public static boolean enabled = true;
	private float scale = 0;
	private LocationManager locationManager = null;
	private Handler mainHandler;

	
	/**
	 * Contents of the asset named channel, or an empty string if it cannot be read.
	 */
	public String getChannel(){
		return this.readAssetFile("channel");
	}
	
    /**
     * Sizes a buffer with available(), fills it with a single read and decodes it as UTF-8; any
     * exception is printed and the empty default is returned.
     */
    public String readAssetFile(String fileName){
        String result = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
             int len = in.available();
             byte[] buffer = new byte[len];
             in.read(buffer);
             result =  EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    
    public Application() {
    	mainHandler = new Handler();
		instance = this;
	}

    
    /**
     * Returns the instance set by the constructor, which is null before the Application has been
     * constructed.
     */
    public static synchronized Application getInstance() {
        return instance;
    }
    
    /**
     * The Handler belongs to the thread that constructed the Application, which on Android is the
     * main thread.
     */
    public void postToMainThread(Runnable task) {
    	mainHandler.post(task);
    }

    private Object lock = new Object();
    
    @Override
	public void onCreate() {
		super.onCreate();
	
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		updateNetworkStatus();
		
		CrashHandler.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	public void updateNetworkStatus() {
		ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

		// status 2: mobile connected, 1: other network connected, 0: no network
		if(netInfo == null) {
			if(mobileNetInfo != null && (mobileNetInfo.isConnected() || mobileNetInfo.isConnectedOrConnecting())) {
				NetStatusReceiver.networkStatus = 2;
			} else if(wifiNetInfo != null && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
				NetStatusReceiver.networkStatus = 1;
			} else {
				NetStatusReceiver.networkStatus = 0;
			}
		} else {
			if(!netInfo.isConnected() && !netInfo.isConnectedOrConnecting()) {
				NetStatusReceiver.networkStatus = 0;
			} else if(mobileNetInfo != null && (mobileNetInfo.isConnected() || mobileNetInfo.isConnectedOrConnecting())) {
				NetStatusReceiver.networkStatus = 2;
			} else {
				NetStatusReceiver.networkStatus = 1;
			}
		}
		
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");   
        registerReceiver(new NetStatusReceiver(), filter);
	}

	
}
