/*
 * Inflates a gzip byte array in one pass, reading through a 4096-byte buffer into a growing
 * ByteArrayBuffer. Any IOException while reading, including input that is not gzip, or while
 * closing makes it return null rather than partial data.
 */
package com.qihoo.tv.remotecontrol.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Gzip解压缩工具类
 * 
 */

public class GzipUtils {

	/**
	 * 
	 * 解压缩，失败时返回null
	 * 
	 * 
	 * 
	 * @param content
	 *            Gzip字节数据
	 */

	public static byte[] decompress(byte[] content) {

		byte[] data = null;

		// A null array fails here with NullPointerException, outside the try.
		ByteArrayInputStream bis = new ByteArrayInputStream(content);

		GZIPInputStream gis = null;

		try {

			gis = new GZIPInputStream(bis);

			ByteArrayBuffer bab = new ByteArrayBuffer(0);

			byte[] buf = new byte[4096];

			int r;

			while ((r = gis.read(buf)) != -1) {

				bab.append(buf, 0, r);

			}

			data = bab.toByteArray();

		} catch (IOException e) {

		} finally {

			try {

				bis.close();

				if (gis != null) {

					gis.close();

				}

			} catch (IOException e) {

				data = null;

			}

		}

		return data;

	}

}
