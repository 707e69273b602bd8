/*
 * Static helper that passes the context's Resources and a resource id to BitmapUtil.decodeResource
 * and returns that Bitmap unchanged, with no caching.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.qihoo.tv.remotecontrol.util.BitmapUtil;

public class BitmapLoader {
	/**
	 * Decodes a drawable resource of the context's resources (BitmapUtil.decodeResource).
	 */
	public static Bitmap loadBitmap(Context context, int id) {
		return BitmapUtil.decodeResource(context.getResources(), id);
	}
}
