/*
 * Hands HTTP requests to the shared HttpDataDownloadPool. Its static initializer sizes two
 * LruCache instances from the device memory class, for example 64 gives 8 and 4. Because of this,
 * the class must not load before the Application instance exists.
 */
package com.qihoo.tv.remotecontrol.task;

import android.app.ActivityManager;
import android.content.Context;

import com.qihoo.tv.remotecontrol.command.HttpDataRequest;
import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.LruCache;

public class HttpTasks {

    private static LruCache largeCache = null;
    private static LruCache smallCache = null;
    static {
        ActivityManager am = (ActivityManager)Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		int cacheSize = am.getMemoryClass(); // memory class of this device, in megabytes
        largeCache = new LruCache(cacheSize / 8);
        smallCache = new LruCache(cacheSize / 16);
    }
	
    public static void submitRequest(final HttpDataRequest request, HttpRecvCallback handler) {
    	HttpDataDownloadPool.getInstance().enqueue(request, handler);
    }
    
}
