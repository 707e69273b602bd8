/*
 * Lazily decodes the app's default icon bitmap and shares that one instance.
 */
package com.qihoo.tvframework.system;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.BitmapUtil;

/**
 * 默认图标缓存
 * 
 */
public class IconCache {
	private static Bitmap icon = null;
	private static Bitmap cachedBitmap = null;

	/**
	 * 获取默认图标
	 * 
	 * @return 默认图标
	 */
	public static Bitmap getDefaultIcon() {
		// Decodes again when the cached bitmap has been recycled, so a recycled bitmap is replaced
		// rather than returned.
		if (icon == null || icon.isRecycled()) {
			Resources res = Application.getInstance().getResources();
			icon = BitmapUtil.decodeResource(res, R.drawable.deaf_img_icon);
		}
		return icon;
	}

}
