/*
 * Runnable that calls notifyDataSetChanged on its owning AppUpdateAdapter, so a list refresh can
 * be handed over as a Runnable.
 */
package com.qihoo.tv.remotecontrol.mgr;

class AppUpdateAdapterRunnable implements Runnable {
	final AppUpdateAdapter owner;
	AppUpdateAdapterRunnable(AppUpdateAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}

}
