package com.qihoo.tv.remotecontrol.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ae;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of page views. Each page's key object is the view itself, so the identity
 * check in a(View, Object) matches them.
 */
class HomePagerAdapter extends ae {
	public HomePagerAdapter(HomeFragment homeFragment, List pages) {
		this.homeFragment = homeFragment;
		this.pages = pages;
	}

	final HomeFragment homeFragment;
	public List pages;

	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView(((View) pages.get(position)));
	}

	@Override
	public void b(View container) {
	}

	@Override
	public int a() {
		return pages.size();
	}

	@Override
	public Object a(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean a(View view, Object object) {
		return (view == (object));
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {

	}

	/**
	 * No state is saved, so nothing needs restoring.
	 */
	@Override
	public Parcelable b() {
		return null;
	}

	@Override
	public void a(View container) {
	}
}
