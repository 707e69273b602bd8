/*
 * Lists uninstallable apps, one row per RemoteAppInfo, each with a button that asks the device to
 * remove the app. Rows reuse their views through UninstallViewHolder, and each click goes through
 * UninstallClickListener. The device's answer goes to listener, an UninstallRemoteListener that
 * drops the removed row from apps and refreshes the list.
 */
package com.qihoo.tv.remotecontrol.mgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class UninstallAdapter extends BaseAdapter implements
		RemoteAppCallback {

	/**
	 * Holds RemoteAppInfo objects and is the same list MgrFragment built, so removals show in both
	 * places.
	 */
	ArrayList apps;
	/**
	 * Must be an Activity, because UninstallRemoteListener casts it to post work to the UI thread.
	 */
	Context context;
	FinalBitmap imageLoader;
	/**
	 * One listener per adapter, passed along with every uninstall request.
	 */
	RemoteAppCallback listener = new UninstallRemoteListener(this);

	public UninstallAdapter(ArrayList data, Context context) {
		this.apps = data;
		this.context = context;
		this.imageLoader = FinalBitmap.create(this.context);
	}

	/**
	 * The adapter's own callbacks do nothing; uninstall results arrive through listener instead.
	 */
	@Override
	public void onAppsLoaded(RemoteApp app) {
	}

	@Override
	public void onAppsFailed() {

	}

	@Override
	public void onCommand(SocketCMD event) {
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int arg0) {
		return apps.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id.
		return arg0;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		UninstallViewHolder holder;
		// Child views are inflated and looked up only for new rows; recycled rows carry their
		// holder in the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_uninstall,
					null);
			holder = new UninstallViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.sizeView = (TextView) view.findViewById(R.id.size);
			holder.uninstallButton = (Button) view
					.findViewById(R.id.uninstall_btn);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			view.setTag(holder);
		} else {
			holder = (UninstallViewHolder) view.getTag();
		}

		final RemoteAppInfo info = (RemoteAppInfo) apps.get(pos);
		holder.nameView.setText(info.softName);
		imageLoader.display(holder.iconView, info.imgUrl);
		// Button state is reset on every bind, because a recycled row may still show the disabled
		// state of the row it last displayed.
		holder.uninstallButton.setEnabled(true);
		holder.uninstallButton.setTextColor(context.getResources().getColor(R.color.white));
		holder.uninstallButton
				.setBackgroundResource(R.drawable.btn_install_selector);
		// isUninstalling, set on click, keeps a pending row disabled when it is rebound after
		// scrolling.
		if (info.isUninstalling) {
			holder.uninstallButton.setText("准备卸载");
			holder.uninstallButton.setEnabled(false);
		} else {
			holder.uninstallButton.setText("卸载");
			holder.uninstallButton.setEnabled(true);
		}
		// A new listener on each bind ties the click to this row's info and holder, not to
		// whatever the recycled view showed before.
		holder.uninstallButton.setOnClickListener(
				new UninstallClickListener(
				this,
				holder,
				info));
		return view;
	}

}
