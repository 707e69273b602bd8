/*
 * Carries a play request that needed confirmation and sends it through the captured operator when
 * clicked in the replace-movie dialog.
 */
package com.qihoo.tv.remotecontrol.movie;

import android.view.View;

import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;

class PlayConfirmListener implements View.OnClickListener
{
    private final RemoteDeviceOperator playbackManager;
    private final String movieId;
    private final String movieName;
    private final String category;
    private final String source;
    
    final MovieFragment movieFragment;

	PlayConfirmListener(MovieFragment movieFragment, RemoteDeviceOperator playbackManager, String movieId, String movieName, String category, String source)
	{
		this.movieFragment = movieFragment;
		
		this.playbackManager = playbackManager;
		this.movieId = movieId;
		this.movieName = movieName;
		this.category = category;
		this.source = source;
	}
    
    @Override
    public void onClick(View view)
    {
    	// Uses the operator captured when the dialog was built rather than a fresh getInstance,
    	// and does not refresh the list itself.
    	playbackManager.playMovie(movieId, movieName, category, source);
    }
}
