/*
 * Handles a tap on an uninstall button. It shows a toast asking for confirmation on the TV, puts
 * the row into its disabled pending state, and sends the uninstall request for the row's package.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.view.View;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

class UninstallClickListener implements View.OnClickListener {
	private final RemoteAppInfo info;
	private final UninstallViewHolder holder;

	/** The adapter. */
	final UninstallAdapter adapter;

	/**
	 * Instantiates a new uninstall click listener.
	 * 
	 * @param holder
	 *            the holder
	 * @param info
	 *            the info
	 */
	UninstallClickListener(UninstallAdapter adapter,
			UninstallViewHolder holder, RemoteAppInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Without an operator nothing can be sent, so the row is not marked uninstalling.
		if (RemoteDeviceOperator.getInstance() == null) {
			return;
		}
		Toast.makeText(adapter.context, "准备卸载中，需电视上确认。",
				Toast.LENGTH_SHORT).show();
		// Setting isUninstalling makes getView draw the same pending state if this row is rebound
		// later.
		holder.uninstallButton.setText("准备卸载");
		holder.uninstallButton.setEnabled(false);
		info.isUninstalling = true;
		holder.uninstallButton.setTextColor(adapter.context.getResources()
				.getColor(R.color.white));
		holder.uninstallButton
				.setBackgroundResource(R.drawable.btn_install_selector);
		if (RemoteDeviceOperator.getInstance() != null) {
			// The outcome goes to the adapter's UninstallRemoteListener, which removes the row
			// once the device reports success.
			RemoteDeviceOperator.getInstance().uninstallApp(
					info.packageName, adapter.listener);
		}
	}
}
