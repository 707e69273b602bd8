package com.qihoo.tv.remotecontrol.mgr;

class AppUpdateAdapterRunnable implements Runnable {
	final UpdateAdapter owner;
	AppUpdateAdapterRunnable(UpdateAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}

}
