/*
 * Pager adapter that adds HomeFragment's prebuilt page views to the pager and removes them again,
 * without inflating or recycling anything.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of page views. Each page's key object is the view itself, so the identity
 * check in isViewFromObject matches them.
 */
class HomePagerAdapter extends PagerAdapter {
	public HomePagerAdapter(HomeFragment homeFragment, List pages) {
		this.homeFragment = homeFragment;
		this.pages = pages;
	}

	final HomeFragment homeFragment;
	public List pages;

	/**
	 * Removes the view at this position from the pager, ignoring object. The view stays in pages,
	 * so instantiateItem can add it back later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(((View) pages.get(position)));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == (object));
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * No state is saved, so restoreState has nothing to read.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
