/*
 * Shows a long, vertically centred toast whose view is inflated from a custom layout and filled
 * with the given text.
 */
package com.qihoo.tv.remotecontrol.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.R;

/**
 * 显示自定义的Toast
 *     
 */
public class ToastUtil {
	public static void showToast(Context context, String text) {
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastView = inflater.inflate(R.layout.toast_custom, null);
		// Alpha 0xc0 is 192 of 255, which makes the layout's background partly see-through; the
		// layout must define a background for this call to work.
		toastView.getBackground().setAlpha(0xc0);
		TextView tv = (TextView) toastView.findViewById(R.id.toast_content);
		tv.setText(text);
		toast.setView(toastView);
		toast.show();
	}
}
