/*
 * Receives the device operator's callbacks for update and cancel requests. When a successful
 * install is reported, it removes the matching item on the UI thread and refreshes the fragment's
 * count and the list.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.app.Activity;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

class UpdateEventListener implements RemoteAppCallback {
    final AppUpdateAdapter adapter;
    
    UpdateEventListener(AppUpdateAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onAppsLoaded(RemoteApp app) {
        Toast.makeText(adapter.context, "dddd", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onAppsFailed() {
        
    }
    
    @Override
    public void onCommand(final SocketCMD cmd) {
        // Only a successful install command is acted on; every other code or result is ignored.
        if(cmd.code == SocketCMD.CODE_INSTALL && cmd.rlt == SocketCMD.INSTALL_RLT_SUC) {
            ((Activity)adapter.context).runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    for(int i = 0; i < adapter.items.size(); i++) {
                        // Items are matched by package name, and the break stops after the first
                        // match, so at most one item is removed and the loop never reads past a
                        // shifted index.
                        if(((RemoteAppInfo)adapter.items.get(i)).packageName.equals(cmd.pkgname)) {
                            adapter.items.remove(i);
                            break;
                        }
                    }
                    // The count is refreshed even when no item matched.
                    adapter.counter.updateUI(adapter.items.size());
                    // The runnable already runs on the UI thread, so the adapter is told directly
                    // and notifyDataChanged is not used.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
