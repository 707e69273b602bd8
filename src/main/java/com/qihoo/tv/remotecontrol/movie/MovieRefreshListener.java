/*
 * Handles the list's pull gestures. Pull-down reloads from the first row and pull-up requests the
 * rows after those already shown, each only when no load is pending.
 */
package com.qihoo.tv.remotecontrol.movie;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MovieRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	MovieFragment movieFragment;
	
	MovieRefreshListener(MovieFragment movieFragment)
	{
		this.movieFragment = movieFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		// A pull during a pending load only ends the refresh animation, so the reply to the first
		// request decides the rows.
		if (!movieFragment.loading)
		{
			movieFragment.loading = true;
			movieFragment.pageIndex = 0;
			// Restores pull-up, which an earlier pull-up may have turned off after reaching
			// totalCount.
			movieFragment.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
			
			movieFragment.loadMovies();
		}
		else
		{
			movieFragment.pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{	
		if (!movieFragment.loading)
        {
        	movieFragment.loading = true;
        	
        	if (movieFragment.adapter != null)
        	{
        		movieFragment.pageIndex = movieFragment.adapter.getCount();
        	}
        	
        	// With totalCount 30 and 30 rows shown, pull-up is switched off and the last row is
        	// selected after a 1 ms post; the load below still runs.
        	if (movieFragment.totalCount > 0 && movieFragment.pageIndex >= movieFragment.totalCount)
        	{
        		movieFragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        		
				new Handler().postDelayed(new Runnable()
		    	{
		    		
		    			@Override
		    			public void run()
		    			{
		    				movieFragment.listView.setSelection(movieFragment.adapter.getCount() - 1);
		    			}
		    		
		    	}, 1L);
        	}
        	
        	movieFragment.loadMovies();
        }
		else
        {
        	movieFragment.pullListView.onRefreshComplete();
        }
	}
}
