/*
 * Serves the fragment's prebuilt page views to the ViewPager. MgrFragment creates the pages once,
 * and this adapter only adds them to or removes them from the pager, never rebuilding them. No
 * page state is saved or restored.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class MgrPagerAdapter extends PagerAdapter {
	final MgrFragment fragment;
	public List<View> pages;

	public MgrPagerAdapter(MgrFragment fragment, List<View> pages) {
		this.fragment = fragment;
		this.pages = pages;
	}

	/**
	 * Removes the page from the pager but keeps it in pages, so the same view can be added again
	 * later.
	 */
	@Override
	public void destroyItem(View view, int position, Object obj) {
		((ViewPager) view).removeView(pages.get(position));
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position), 0);
		// Returns the view itself as the page key, which is why isViewFromObject compares by
		// identity.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object obj) {
		return arg0 == obj;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View container) {

	}
}
