/*
 * Static helpers for a hex MD5 of a string's UTF-8 bytes and for UTF-8 URL encoding, with no state
 * between calls.
 */
package com.qihoo.tv.remotecontrol.util;

import com.qihoo.tvframework.system.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HashUtil {
	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
	 */
	public static String hash(String text) {
		byte[] digest = SignatureUtil.md5Digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" rather
			// than "ffffffff"; %02x keeps the leading zero, so 5 prints as "05".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * URL-encodes the value as UTF-8 (a space becomes '+').
	 */
	public static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}
}
