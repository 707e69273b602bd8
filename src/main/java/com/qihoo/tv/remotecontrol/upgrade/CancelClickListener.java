/*
 * Closes the given dialog on click; a null or already hidden dialog is left alone, so repeated
 * clicks do nothing more.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框取消按钮的点击监听器
 * 
 */
class CancelClickListener implements View.OnClickListener {

	/**
	 * 对话框实例
	 */
	private final Dialog dialog;

	/**
	 * 构造方法
	 * @param dialog - 系统弹窗实例
	 */
	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
