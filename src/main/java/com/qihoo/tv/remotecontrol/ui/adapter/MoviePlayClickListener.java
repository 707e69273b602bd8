/*
 * Handles a movie row's play button using the same device checks as the details dialog. With no
 * current device, it opens the connect dialog. With connectionState 1, it shows the background
 * connecting notice. Otherwise it passes the movie at the captured position to
 * MovieFragment.playMovie with its id, title, cat, cover2 and position.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tvframework.qlog.QLogUtil;

class MoviePlayClickListener implements View.OnClickListener {
    final MovieAdapter adapter;
    private final int position;

    MoviePlayClickListener(MovieAdapter adapter,
                           int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	QLogUtil.logWarning(MovieAdapter.TAG,"click play");
    	adapter.currentDevice = RemoteController.getInstance(adapter.context).getCurrentDevice();
    	if(adapter.currentDevice == null)
    	{
    		DialogHelper.showConnectingDialog(adapter.context,(MainActivity) adapter.context);
    	}
    	else if(adapter.currentDevice.connectionState == 1)
    	{
    		DialogHelper.showConnectingWithBackground(adapter.context);
    	}
    	else
    	{
        MovieItem movieitem = (MovieItem) adapter.items.get(position);
        adapter.moviePlayer.playMovie(movieitem.getId(), movieitem.getTitle(), movieitem.getCat(),movieitem.getCover2(),position);
        adapter.selectedPosition = position;
        // The item's state is set to 10 before the refresh. getView only logs this state and picks
        // the button look from RemoteDeviceOperator alone.
        movieitem.setState(10);
        adapter.notifyDataSetChanged();
        StatsReporter.reportPlayFromList();
        
    	}
    }
}
