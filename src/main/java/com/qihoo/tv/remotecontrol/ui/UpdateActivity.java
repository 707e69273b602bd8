/*
 * Shows an update prompt for the UpdateVersion passed in the launching intent and starts the APK
 * download service alongside it. When the extra is present, onCreate copies the URL and
 * description into static fields, opens the dialog, then starts and binds DownloadService with the
 * URL as the "updateURL" extra. Without the extra, nothing is shown or started. The dialog's
 * buttons and key handling are separate listener classes that receive this activity and the
 * dialog. onDestroy unbinds under the same condition onCreate bound, and cancel stops a download
 * only through a binder stored in downloadBinder.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.upgrade.DialogFactory;
import com.qihoo.tv.remotecontrol.upgrade.DownloadBinder;
import com.qihoo.tv.remotecontrol.upgrade.DownloadService;
import com.qihoo.tv.remotecontrol.upgrade.UpdateService;
import com.qihoo.tv.remotecontrol.upgrade.UpdateVersion;

public class UpdateActivity extends BaseActivity {

	UpdateVersion updateVersion;

	ProgressDialog progressDialog;

	/**
	 * Static, so the URL and description outlive this instance and are overwritten by each launch
	 * that carries a version.
	 */
	public static String apkUrl;

	public static String updateDesc;

	long lastTime;

	DownloadBinder downloadBinder;

	boolean downloadRequested = false;
	
	int downloadState = 0;
	
	private String apkPath = Environment.getExternalStorageDirectory().toString() + "/360tvhleper/360tvhelper.apk";
	
	private static String TAG = "UpdateActivity";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateVersion = (UpdateVersion) getIntent().getSerializableExtra(
				UpdateService.EXTRA_VERSION);
		if (updateVersion != null) {
			apkUrl = updateVersion.getApkUrl();
			updateDesc = updateVersion.getDesc();
			showUpdateDialog();
			// Starting the service before binding keeps it running after onDestroy unbinds, until
			// it is stopped.
			Intent downLoadIntent = new Intent(this, DownloadService.class);
			downLoadIntent.putExtra("updateURL", apkUrl);
			startService(downLoadIntent);
			bindService(downLoadIntent, serviceConnection, BIND_AUTO_CREATE);
		}
	}


    final void showUpdateDialog() {
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
        Dialog dialog = DialogFactory.createDialog(this, layoutView, "", updateDesc, false);
        TextView confirm = (TextView) layoutView.findViewById(R.id.confirm);
        TextView title = (TextView) layoutView.findViewById(R.id.title);
        TextView subtitle = (TextView) layoutView.findViewById(R.id.subtitle);
        if (updateVersion != null) {
            title.setText("软件有更新啦!");
            title.setTextColor(getResources().getColor(R.color.green));
            subtitle.setText("可升级至" + updateVersion.getVersionName() + "    " + updateVersion.getSize());
            subtitle.setTextColor(getResources().getColor(R.color.green));
        }
        confirm.setText("立即更新");
        confirm.setOnClickListener(new UpdateExitClickListener(this, dialog));
        TextView cancle = (TextView) layoutView.findViewById(R.id.cancle);
        // A mandatory flag of "1" turns the second button into an exit; any other value lets the
        // user postpone the update.
        if ("1".equals(updateVersion.getMandatory())) {
            cancle.setText("退出");
            cancle.setOnClickListener(new UpdateLaterExitClickListener(this, dialog));
        } else {
            cancle.setText("暂不更新");
            cancle.setOnClickListener(new UpdateLaterClickListener(this, dialog));
        }
        dialog.setOnKeyListener(new UpdateKeyListener(this, dialog));
        dialog.show();
    }

    final void exitApp() {
        stopService(new Intent(this, UpdateService.class));
        finish();
    }

    Handler handler = new UpdateHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds whenever onCreate bound, which it does only when an update version arrived,
		// even if the binder has not been handed over yet.
		if (updateVersion != null)
			unbindService(serviceConnection);
	}

	private ServiceConnection serviceConnection = new UpdateServiceConnection(this);

	/**
	 * Public with a single View parameter, the form a layout onClick attribute calls. It does
	 * nothing until a binder is stored, or once the download is already cancelled.
	 */
	public void cancel(View arg0) {
		if (downloadBinder != null && (!downloadBinder.isCancelled())) {
			downloadBinder.cancelDownload();
		}
	}

}
