package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tvframework.qlog.QLogUtil;

/**
 * Play button inside the details dialog. It makes the same device checks as the list's play
 * button. It leaves the item's state unchanged and records startTask1 rather than startTask2.
 */
class MovieDetailPlayClickListener implements View.OnClickListener {
	final MovieDetailClickListener detailAdapterClick;
	private final int position;

	MovieDetailPlayClickListener(
			MovieDetailClickListener detailadapterclick,
			int position) {
		this.detailAdapterClick = detailadapterclick;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The current device is fetched at click time, so a connection made while the dialog was
		// open is seen.
		detailAdapterClick.adapter.currentDevice = RemoteController
				.getInstance(detailAdapterClick.adapter.context).getCurrentDevice();
		if (detailAdapterClick.adapter.currentDevice == null) {
			DialogHelper.showConnectingDialog(
					detailAdapterClick.adapter.context,
					(MainActivity) detailAdapterClick.adapter.context);
		} else if (detailAdapterClick.adapter.currentDevice.connectionState == 1) {
			DialogHelper.showConnectingWithBackground(detailAdapterClick.adapter.context);
		} else {
			QLogUtil.logWarning(MovieAdapter.TAG,"详情播放");
			MovieItem movieitem = (MovieItem) detailAdapterClick.adapter.items
					.get(position);
			detailAdapterClick.adapter.moviePlayer.playMovie(movieitem.getId(),
					movieitem.getTitle(), movieitem.getCat(), movieitem
							.getCover2(),position);
			detailAdapterClick.adapter.selectedPosition = position;
			detailAdapterClick.adapter.notifyDataSetChanged();
			StatsReporter.startTask1();
		}
	}
}
