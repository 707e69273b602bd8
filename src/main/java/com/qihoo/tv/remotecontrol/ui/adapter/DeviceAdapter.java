/*
 * Lists discovered devices, with no two sharing an IP, and shows each one as a row. The device's
 * connectionState switches the row's state label, spinner, connected mark, connect button and
 * failure text, and a model profile lookup picks a TV or box icon. Each bind attaches fresh
 * listeners that carry the row position: DeviceConnectClickListener on the connect button and
 * DeviceRescanClickListener on the failure text. Both pass the device back through the adapter's
 * context, which must be a MainActivity for those casts to work.
 */
package com.qihoo.tv.remotecontrol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.BoxProfile;
import com.qihoo.tv.remotecontrol.BoxProfileRegistry;
import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.Iterator;

import net.tsz.afinal.FinalBitmap;

/**
 * Rows of DeviceInfo. Each row's controls follow the device's connectionState value.
 */
public class DeviceAdapter extends ListDataAdapter {
	Context context = null;
	private RemoteController controller;

	public DeviceAdapter(Context context) {
		this.context = context;
		this.imageLoader = FinalBitmap.create(context);
		this.controller = RemoteController.getInstance(context);
	}

	// Adds the device unless one with the same IP is already listed.
	public void addDevice(DeviceInfo device) {
		// A null device, or a list that clear() has set to null, is ignored. The loop appends the
		// device and returns only when it reaches the end without a match. An IP match ends the
		// loop without adding anything. For example, with rows for IPs A and B, adding another
		// device with IP B still leaves two rows.
		if (this.items != null && device != null) {
			Iterator iterator = this.items.iterator();

			DeviceInfo item;
			do {
				if (!iterator.hasNext()) {
					this.items.add(device);
					return;
				}

				item = (DeviceInfo) iterator.next();
			} while (!device.ip.equals(item.ip));
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new DeviceViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_device, null);

			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.connectedIcon = (ImageView) convertView
					.findViewById(R.id.item_connected);
			viewHolder.stateText = (TextView) convertView
					.findViewById(R.id.item_textview_conect_state);
			viewHolder.title = ((TextView) convertView
					.findViewById(R.id.item_textview_title));
			viewHolder.failureText = ((TextView) convertView
					.findViewById(R.id.item_textview_failure));
			viewHolder.connectButton = ((TextView) convertView
					.findViewById(R.id.item_textview_connect));
			viewHolder.progressBar = ((ProgressBar) convertView
					.findViewById(R.id.progress_bar_loading));
			viewHolder.progressLayout = convertView
					.findViewById(R.id.progress_lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DeviceViewHolder) convertView.getTag();
		}

		viewHolder.device = (DeviceInfo) this.items.get(position);
		QLogUtil.logWarning("DeviceAdapter", viewHolder.device
				.resolveDisplayName(this.context) + "@" + viewHolder.device.ip);

		// Defaults first, because a recycled row keeps whatever visibility and icon its last state set.
		// Each case then overrides what it needs.
		viewHolder.connectedIcon.setVisibility(View.GONE);
		viewHolder.failureText.setVisibility(View.GONE);
		viewHolder.connectButton.setVisibility(View.VISIBLE);
		viewHolder.stateText.setVisibility(View.VISIBLE);
		viewHolder.icon.setImageResource(R.drawable.icon_box);
		if (viewHolder.device != null) {
			// Connection state: -1 failed, 0 idle, 1 connecting, 2 connected, 3 disconnected
			switch (viewHolder.device.connectionState) {
			// The tappable failure text replaces the connect button, and both the bar and its
			// surrounding progress layout are hidden.
			case -1: {
				viewHolder.stateText.setText("连接失败");
				viewHolder.stateText.setTextColor(this.context.getResources()
						.getColor(R.color.light_orange));

				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.connectButton.setVisibility(View.GONE);
				viewHolder.failureText.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.progressLayout.setVisibility(View.GONE);
				break;
			}

			// The state label is removed and only the connect button remains. The bar is INVISIBLE
			// rather than GONE, so it still takes up its layout space.
			case 0: {
				viewHolder.stateText.setText("");
				viewHolder.stateText.setTextColor(this.context.getResources()
						.getColor(R.color.text_wifi));
				viewHolder.stateText.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				viewHolder.connectButton.setVisibility(View.VISIBLE);
				break;
			}

			// The progress layout and bar become visible and the connect button is removed, so the
			// button can't be tapped while this state lasts.
			case 1: {
				viewHolder.stateText.setText("正在连接");
				viewHolder.stateText.setTextColor(this.context.getResources()
						.getColor(R.color.text_wifi));
				viewHolder.stateText.setVisibility(View.VISIBLE);
				viewHolder.connectedIcon.setVisibility(View.GONE);
				viewHolder.progressLayout.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.connectButton.setVisibility(View.GONE);
				break;
			}

			// The connected icon is shown in place of the connect button, and the bar is left
			// INVISIBLE.
			case 2: {
				viewHolder.stateText.setText("已连接");
				viewHolder.stateText.setTextColor(this.context.getResources()
						.getColor(R.color.text_wifi));
				viewHolder.stateText.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				viewHolder.connectedIcon.setVisibility(View.VISIBLE);
				viewHolder.connectButton.setVisibility(View.GONE);
				break;
			}

			// This case shows the same controls as the failed case, with different label text. It
			// then continues into the empty default.
			case 3:
				viewHolder.stateText.setText("连接断开");
				viewHolder.stateText.setTextColor(this.context.getResources()
						.getColor(R.color.light_orange));
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.failureText.setVisibility(View.VISIBLE);
				viewHolder.connectButton.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.progressLayout.setVisibility(View.GONE);
			default:
				break;
			}

			// The title comes from resolveDisplayName on every path below. The branches only
			// decide whether the icon changes from the default box.
			viewHolder.title.setText(viewHolder.device
					.resolveDisplayName(this.context));

			// When the model string equals the IP, no profile lookup is done, and the box icon set
			// by the defaults stays.
			if (viewHolder.device.model.equals(viewHolder.device.ip)) {
				viewHolder.title.setText(viewHolder.device
						.resolveDisplayName(this.context));
			} else {
				// The lookup key is the lower-cased model. Category 0 gets the TV icon, any other
				// category gets the box icon, and a null profile leaves the default box icon.
				BoxProfile profile = BoxProfileRegistry
						.findProfile(viewHolder.device.model.toLowerCase());
				if (profile != null) {
					viewHolder.title.setText(viewHolder.device
							.resolveDisplayName(this.context));
					if (profile.category == 0) {
						viewHolder.icon.setImageResource(R.drawable.icon_tv);
					} else {
						viewHolder.icon.setImageResource(R.drawable.icon_box);
					}
				}
			}
		}
		// Listeners are replaced on every bind, so a recycled row never fires for the position it
		// showed before.
		viewHolder.connectButton
				.setOnClickListener(new DeviceConnectClickListener(this,
						position));

		viewHolder.failureText
				.setOnClickListener(new DeviceRescanClickListener(this,
						position));
		return convertView;
	}
}
