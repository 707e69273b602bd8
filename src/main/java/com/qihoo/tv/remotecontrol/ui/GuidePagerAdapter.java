/*
 * Serves the guide pages from the host activity's guideItems list. Each page view is added to the
 * ViewPager when instantiated and removed when destroyed, and getCount follows the list's size.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
	final SplashGuideActivity host;

	GuidePagerAdapter(SplashGuideActivity activity) {
		host = activity;
	}

	public void destroyItem(View view, int position, Object obj) {
		((ViewPager) view).removeView((View) host.guideItems.get(position));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return host.guideItems.size();
	}

	public int getItemPosition(Object obj) {
		return super.getItemPosition(obj);
	}

	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) host.guideItems.get(position));
		// The page view itself is returned as the key object, which is why isViewFromObject
		// compares by identity.
		return host.guideItems.get(position);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	/**
	 * No pager state is saved, and restoreState ignores what it is given.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
