/*
 * Runnable that toasts that a command's cname was opened on the TV, reports the event, and
 * switches MainActivity to its controller tab. The adapter's context must be a MainActivity for
 * the cast, and Toast.makeText needs a thread with a Looper.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.Toast;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.ui.MainActivity;

class MyAppAdapterToastTask implements Runnable {
    private final SocketCMD cmd;
    final MyAppAdapter adapter;

    MyAppAdapterToastTask(MyAppAdapter adapter, SocketCMD cmd) {
        this.adapter = adapter;
        this.cmd = cmd;
    }

    @Override
    public void run() {
        // A null cname prints as "null".
        Toast.makeText(adapter.context, cmd.cname + "已在电视上打开", Toast.LENGTH_SHORT).show();
        StatsReporter.reportVideoFromApp();
        ((MainActivity) adapter.context).selectControllerTab();
    }
}
