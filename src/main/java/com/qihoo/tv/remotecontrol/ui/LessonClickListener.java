/*
 * Opens LessonActivity with an explicit intent each time the attached view is clicked; the intent
 * carries no extras.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.Intent;
import android.view.View;

import com.qihoo.tv.remotecontrol.lesson.LessonActivity;

class LessonClickListener implements View.OnClickListener {

	final MainActivity activity;  
	LessonClickListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LessonActivity.class);
		activity.startActivity(intent);
	}

}
