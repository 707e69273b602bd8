/*
 * Click handler for one of the four hot-category tiles on the home page. It looks up its tile's
 * entry in the fragment's hotClasses by the stored position and reports the click. It then opens
 * either a topic list or a classify list for that entry.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.model.HotRecommendClass;

class CategoryClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;
	private final int position;

	CategoryClickListener(HomeFragment homeFragment, int position) {
		this.homeFragment = homeFragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HotRecommendClass hc = (HotRecommendClass) homeFragment.hotClasses
				.get(position);
		StatsReporter.reportHomeTopicClick(hc.getName());
		// A non-empty zhuanti value takes priority over classify. When both are empty, only the
		// report is made. Both getters must return non-null strings, because equals is called on
		// them.
		if (!hc.getZhuanti().equals("")) {
			((MainActivity) homeFragment.getActivity()).showFragment(3, hc.getName());
			// The activity is switched to fragment index 3 first, titled with the category name.
			// The topic id is then handed to the instance that newInstance(3) returns.
			ZhuantiListFragment.newInstance(3)
					.setQuery(hc.getZhuanti(), 0, 10);
		} else if (!hc.getClassify().equals("")) {
			((MainActivity) homeFragment.getActivity()).showFragment(2, hc.getName());
			HomeClassifyListFragment.newInstance(2).setQuery(
					hc.getClassify(), hc.getType(), 0, 10);
		}
	}
}
