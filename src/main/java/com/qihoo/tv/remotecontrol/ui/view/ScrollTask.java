/*
 * Advances autoScrollView.currentIndex by one, wrapping by imageViews.size(), and sends an empty
 * message to autoScrollView.handler. Both happen while the pager's lock is held.
 */
package com.qihoo.tv.remotecontrol.ui.view;

/**
 * Runs on the scheduler thread. It wraps the index, e.g. 3 becomes 0 with 4 images.
 */
class ScrollTask implements Runnable {

	final AutoScrollView autoScrollView;

	ScrollTask(AutoScrollView autoScrollView) {
		this.autoScrollView = autoScrollView;
	}


	@Override
	public void run() {

		synchronized (autoScrollView.pager) {
			autoScrollView.currentIndex = (autoScrollView.currentIndex + 1)
					% autoScrollView.imageViews.size();
			autoScrollView.handler.obtainMessage().sendToTarget();
		}
	}

}
