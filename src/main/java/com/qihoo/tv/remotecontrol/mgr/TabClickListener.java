/*
 * When its tab is clicked, switches the fragment's ViewPager to the page index fixed at
 * construction: 0 is the update page and 1 the uninstall page.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final MgrFragment fragment;
    private int tabIndex = 0;
    public TabClickListener(MgrFragment fragment, int pageIndex) {
            this.fragment = fragment;
            this.tabIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
            fragment.viewPager.setCurrentItem(tabIndex);
    }
}
