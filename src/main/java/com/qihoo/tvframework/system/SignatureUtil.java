/*
 * Derives a 4-byte fingerprint of the app's signing certificate by MD5-hashing the first signature
 * and keeping the leading bytes of the digest.
 */
package com.qihoo.tvframework.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
	/**
	 * 获取签名MD5的前4个字节
	 * 
	 * @param context
	 * @return
	 */
	public static byte[] getSignatureHash(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info;
			info = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
	
			if (info.signatures != null) {
				// Only the first signature is used; other signers do not affect the result.
				byte[] sig = info.signatures[0].toByteArray();
				byte[] hash = md5Digest(sig);
				byte[] prefix = new byte[4];
				prefix[0] = hash[0];
				prefix[1] = hash[1];
				prefix[2] = hash[2];
				prefix[3] = hash[3];
				return prefix;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Reached when the package is not found or reports no signatures.
		return null;
	}

	/**
	 * 生成md5
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] md5Digest(byte[] data) {
		byte[] result = null;
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// If MD5 is unavailable, md5Digest returns null instead of throwing.
			md5 = null;
		}
		if (md5 != null) {
			md5.update(data);
			result = md5.digest();
		}
		return result;
	}
}
