/*
 * On any message, ignoring its contents, moves the AutoScrollView's pager to that view's
 * currentIndex.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.os.Handler;
import android.os.Message;

class PageHandler extends Handler {

    final AutoScrollView autoScrollView;

    PageHandler(AutoScrollView autoScrollView) {
        this.autoScrollView = autoScrollView;
    }

    @Override
    public void handleMessage(Message message) {
        autoScrollView.pager.setCurrentItem(autoScrollView.currentIndex);
    }
}
