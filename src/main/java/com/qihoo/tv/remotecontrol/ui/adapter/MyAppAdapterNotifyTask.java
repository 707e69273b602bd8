/*
 * Wraps a MyAppAdapter's notifyDataSetChanged in a Runnable, so code that can only pass a Runnable
 * can trigger the refresh.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

class MyAppAdapterNotifyTask implements Runnable {
    final MyAppAdapter adapter;

    MyAppAdapterNotifyTask(MyAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
