/*
 * Runs when play is tapped in the movie details dialog, and reaches the adapter only through the
 * detail listener that created it. It first refreshes the adapter's currentDevice from
 * RemoteController, then takes one of three paths. With no device, it opens the connect dialog on
 * the MainActivity context. With connectionState 1, it shows the background connecting notice. In
 * any other state, playback starts through the adapter's MovieFragment.
 */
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
 * button. It leaves the item's state unchanged and records reportPlayFromDetail rather than
 * reportPlayFromList.
 */
class MovieDetailPlayClickListener implements View.OnClickListener {
	final MovieDetailClickListener detailClickListener;
	private final int position;

	MovieDetailPlayClickListener(
			MovieDetailClickListener detailClickListener,
			int position) {
		this.detailClickListener = detailClickListener;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		detailClickListener.adapter.currentDevice = RemoteController
				.getInstance(detailClickListener.adapter.context).getCurrentDevice();
		if (detailClickListener.adapter.currentDevice == null) {
			DialogHelper.showConnectingDialog(
					detailClickListener.adapter.context,
					(MainActivity) detailClickListener.adapter.context);
		} else if (detailClickListener.adapter.currentDevice.connectionState == 1) {
			DialogHelper.showConnectingWithBackground(detailClickListener.adapter.context);
		} else {
			QLogUtil.logWarning(MovieAdapter.TAG,"详情播放");
			MovieItem movieitem = (MovieItem) detailClickListener.adapter.items
					.get(position);
			detailClickListener.adapter.moviePlayer.playMovie(movieitem.getId(),
					movieitem.getTitle(), movieitem.getCat(), movieitem
							.getCover2(),position);
			// notifyDataSetChanged runs after playMovie, so every visible row rebinds and reads
			// RemoteDeviceOperator's ids again.
			detailClickListener.adapter.selectedPosition = position;
			detailClickListener.adapter.notifyDataSetChanged();
			StatsReporter.reportPlayFromDetail();
		}
	}
}
