/*
 * Handles a click on one banner image. It first reports the click with the image's index, then
 * acts on the first non-empty field of that entry. An appid opens the app detail screen; a zhuanti
 * value shows fragment 3 and queries it; a classify value shows fragment 2 and queries it with the
 * entry's type. If all three are empty, only the click is reported.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.model.HotRecommendImg;
import com.qihoo.tv.remotecontrol.ui.HomeClassifyListFragment;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.ui.ZhuantiListFragment;

import java.util.List;

class ImageClickListener implements View.OnClickListener{
	private final int position;
	private final List images;
	final AutoScrollView autoScrollView;

	ImageClickListener(AutoScrollView autoScrollView,final int position, final List images) {
		this.autoScrollView = autoScrollView;
		this.position = position;
		this.images = images;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.reportHomeImgClick(position);
		HotRecommendImg img = (HotRecommendImg) images.get(position);
		// appid must be numeric, since Integer.parseInt throws on anything else; the other
		// branches require the banner's context to be a MainActivity.
		if (!img.getAppid().equals("")) {
			autoScrollView.openAppDetail(Integer.parseInt(img.getAppid()));
		} else if (!img.getZhuanti().equals("")) {
			((MainActivity) autoScrollView.context).showFragment(3,img.getTitle());
			// The fragment is shown first, and the query is then set on the instance returned by
			// newInstance(3).
			ZhuantiListFragment.newInstance(3).setQuery(img.getZhuanti(), 0, 10);
		} else if (!img.getClassify().equals("")) {
			((MainActivity) autoScrollView.context).showFragment(2, img.getTitle());
			HomeClassifyListFragment.newInstance(2).setQuery(img.getClassify(), img.getType(), 0, 10);
		}
	}
}
