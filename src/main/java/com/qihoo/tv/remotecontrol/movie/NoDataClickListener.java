/*
 * Retries the list load when the no-data view is tapped; loadMovies hides the view again if the
 * network is up.
 */
package com.qihoo.tv.remotecontrol.movie;

import android.view.View;

class NoDataClickListener implements View.OnClickListener
{
	final MovieFragment movieFragment;

	NoDataClickListener(MovieFragment movieFragment)
	{
		this.movieFragment = movieFragment;
	}
	
	@Override
	public void onClick(View arg0)
	{
		movieFragment.noDataView.setVisibility(View.VISIBLE);
		
		movieFragment.loadMovies();
	}
}
