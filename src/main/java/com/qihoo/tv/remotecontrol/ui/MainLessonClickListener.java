/*
 * Click handler that records a stats event through StatsReporter.reportWifiSettings and then opens
 * LessonActivity from the owning MainActivity.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.Intent;
import android.view.View;

import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.lesson.LessonActivity;

class MainLessonClickListener implements View.OnClickListener { // this
																			// code
																			// is
																			// executed
																			// in
																			// UI
																			// thread
	
	final MainActivity owner;

	MainLessonClickListener(final MainActivity owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		StatsReporter.reportWifiSettings();
		// The owner activity is both the Intent context and the starter, so LessonActivity is
		// launched on top of MainActivity.
		Intent intent = new Intent(owner, LessonActivity.class);
        this.owner.startActivity(intent);
	}
}
