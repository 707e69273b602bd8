/*
 * Runnable that refreshes the list adapter held by its UpdateEventListener owner by calling
 * notifyDataSetChanged.
 */
package com.qihoo.tv.remotecontrol.mgr;

class UpdateEventListenerRunnable implements Runnable {
	final UpdateEventListener owner;
	UpdateEventListenerRunnable(UpdateEventListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adapter.notifyDataSetChanged();
	}

}
