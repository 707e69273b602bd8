/*
 * Forwards an update notice to the UI. An intent carrying an UpdateVersion under updateVersion
 * opens UpdateActivity with that value under EXTRA_VERSION. The service then stops itself, and it
 * cannot be bound.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.tv.remotecontrol.ui.UpdateActivity;

public class UpdateService extends Service
{

	UpdateVersion updateVersion;
	private static String TAG = "UpdateService";
	public static String EXTRA_VERSION = "version";

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (null != intent)
		{
			// instanceof rejects both a missing extra and a value of another type; the field then
			// keeps its earlier value, if it has one.
			if (intent.getSerializableExtra("updateVersion") instanceof UpdateVersion)
				updateVersion = (UpdateVersion) intent.getSerializableExtra("updateVersion");
		}
		if (updateVersion != null)
		{
			Intent constructIntent = new Intent(UpdateService.this, UpdateActivity.class);
			// Needed to start an activity from a Service context.
			constructIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			constructIntent.putExtra(EXTRA_VERSION, updateVersion);
			startActivity(constructIntent);
			this.stopSelf();
		}
	}
}
