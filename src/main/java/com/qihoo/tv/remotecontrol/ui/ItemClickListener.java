/*
 * Item click handler for the classify grid. It takes the AppClassifyItem at the clicked position
 * from the grid adapter and reports its title. It then opens fragment index 3 with the item's
 * zhuanti, or fragment index 2 with its classify and type.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.model.AppClassifyItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	ItemClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppClassifyItem ai = (AppClassifyItem) homeFragment.classifyAdapter
				.getItems().get(position);
		StatsReporter.reportCategoryClick(ai.getTitle());
		// Zhuanti takes priority over classify. When both are empty, only the report is made.
		if (ai != null && !ai.getZhuanti().equals("")) {
			((MainActivity) homeFragment.getActivity()).showFragment(3, ai.getTitle());
			ZhuantiListFragment.newInstance(3).setQuery(ai.getZhuanti(), 0, 10);
		} else if (ai != null && !ai.getClassify().equals("")) {
			((MainActivity) homeFragment.getActivity()).showFragment(2, ai.getTitle());
			HomeClassifyListFragment.newInstance(2).setQuery(ai.getClassify(),
					ai.getType(), 0, 10);
		}
	}
}
