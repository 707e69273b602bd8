/*
 * Selects the last row of the fragment's listView, reaching the fragment through the refresh
 * listener and reading the count when run.
 */
package com.qihoo.tv.remotecontrol.ui;

class ZhuantiScrollToEndTask implements Runnable {
	final ZhuantiRefreshListener listener;

    ZhuantiScrollToEndTask(final ZhuantiRefreshListener owner) {
        this.listener = owner;
    }

	@Override
	public void run() {
        // Jumps to the last row: with 20 rows, position 19 is selected.
        this.listener.fragment.listView.setSelection(this.listener.fragment.adapter.getCount() - 1);
	}
}
