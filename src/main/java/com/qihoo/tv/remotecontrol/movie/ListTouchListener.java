/*
 * Forwards touches on the movie list to the static sharedCallback's onUserTouch when one is set,
 * returning false so scrolling and clicks still happen.
 */
package com.qihoo.tv.remotecontrol.movie;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener
{
	final MovieFragment movieFragment;

	ListTouchListener(MovieFragment movieFragment)
	{
		this.movieFragment = movieFragment;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		if (MovieFragment.sharedCallback != null)
		{
			MovieFragment.sharedCallback.onUserTouch();
		}
		return false;
	}
}
