/*
 * Takes the same steps as MyAppAdapterToastTask, but for a RecommendAdapter. It toasts the
 * command's cname as opened on the TV, reports through reportVideoFromApp, and switches
 * MainActivity to the controller tab. A null cname prints as "null", and the context cast requires
 * a MainActivity.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.widget.Toast;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.ui.MainActivity;

class RecommendAdapterToastTask implements Runnable {
    private final SocketCMD cmd;
    final RecommendAdapter adapter;

    RecommendAdapterToastTask(RecommendAdapter adapter, SocketCMD cmd) {
        this.adapter = adapter;
        this.cmd = cmd;
    }

    @Override
    public void run() {
        Toast.makeText(adapter.context, cmd.cname + "已在电视上打开", Toast.LENGTH_SHORT).show();
        StatsReporter.reportVideoFromApp();
        ((MainActivity) adapter.context).selectControllerTab();
    }
}
