/*
 * Forwards touches on the movie fragment's root layout to the static sharedCallback's onUserTouch
 * when one is set, returning false so the touch is not consumed.
 */
package com.qihoo.tv.remotecontrol.movie;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener implements View.OnTouchListener
{
	final MovieFragment movieFragment;

	ViewTouchListener(MovieFragment movieFragment)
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
