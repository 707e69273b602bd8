/*
 * Serves the AutoScrollView's prebuilt image views to its ViewPager. The page count comes from
 * scrollView.imageCount, and each page is the view at the same index in scrollView.imageViews.
 * That view object also serves as the page key, which isViewFromObject checks by identity.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ScrollPagerAdapter extends PagerAdapter {
	final AutoScrollView scrollView;

	ScrollPagerAdapter(AutoScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across restarts.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return scrollView.imageCount;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) scrollView.imageViews.get(position));
		return scrollView.imageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
