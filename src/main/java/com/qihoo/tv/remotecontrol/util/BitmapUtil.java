/*
 * Static wrapper that forwards to BitmapFactory.decodeResource without options, so callers such as
 * BitmapLoader get the platform's default decoding.
 */
package com.qihoo.tv.remotecontrol.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	/**
	 * Decodes a drawable resource; null when it cannot be decoded.
	 */
	public static Bitmap decodeResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}
}
