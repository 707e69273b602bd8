/*
 * Handles a tap on a poster. It logs the tap and reports the movie id, then opens the watch dialog
 * for that item with a MovieDetailPlayClickListener as its play action. Passing this listener in
 * gives the dialog's button the same adapter and position.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.app.Dialog;
import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tvframework.qlog.QLogUtil;

class MovieDetailClickListener implements View.OnClickListener {
	final MovieAdapter adapter;
	private final int position;

	MovieDetailClickListener(MovieAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		QLogUtil.logWarning(MovieAdapter.TAG,"click 海报");
		MovieItem movieitem = (MovieItem) adapter.items.get(position);
		StatsReporter.reportHaibao(movieitem.getId());
		Dialog dialog = DialogHelper.showWatchMovieDialog(adapter.context,
				movieitem,new MovieDetailPlayClickListener(this,position));
		dialog.show();
	}
}
