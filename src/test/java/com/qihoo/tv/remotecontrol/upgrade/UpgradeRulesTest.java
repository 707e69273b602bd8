/*
 * Checks the upgrade encoding against a local copy of the block XOR: the checker's encrypted
 * timestamp, XORed back with the first eight hex digits of the MD5 key, must give its data, and a
 * reply XORed with digits 24 to 31 must decrypt to itself. TimeCallback must ignore a body whose
 * MD5 prefix does not match.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.qihoo.tv.remotecontrol.util.HashUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upgrade protocol: XOR blocks keyed by the version sent, and the MD5 prefix of the time reply. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest {
	private final UpgradeChecker checker = new UpgradeChecker(Robolectric.buildActivity(Activity.class).get());

	/** Block i (8 chars, from 1) is XORed with i zero-padded to 8 digits and with the key. */
	private static String xorBlocks(String s, String key) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// XOR undoes itself, so this one function both encodes and decodes. For example,
			// character 9 falls in block 2, so it is XORed with '0' (index 1 of "00000002") and
			// with key character 1.
			out.append((char) (s.charAt(i) ^ String.format("%08d", i / 8 + 1).charAt(i % 8) ^ key.charAt(i % 8)));
		}
		return out.toString();
	}

	@Test
	public void timestampAndReplyUseKeysFromTheVersion() {
		String key = HashUtil.hash("tvzhushou" + UpgradeChecker.appVersion + "SALT_PLACEHOLDER");
		checker.data = "1700000000";
		assertEquals(checker.data, xorBlocks(checker.encryptData(), key.substring(0, 8)));
		String reply = "{\"errno\":\"1001\",\"errmsg\":\"already the latest version\",\"t\":\"1700000000\",\"more\":\"x\"}";
		assertEquals(reply, checker.decryptData(xorBlocks(reply, key.substring(24, 32))));
	}

	@Test
	public void timeReplyWithWrongMd5PrefixIsDropped() {
		String body = "{\"t\":\"1700000000\"}";
		// The extra space changes the digest, so the 32-character prefix no longer matches the
		// body that follows it.
		new TimeCallback(checker).onSuccess(HashUtil.hash(body + " ") + body);
		assertEquals("", checker.data);
		new TimeCallback(checker).onSuccess(HashUtil.hash(body) + body);
		assertEquals("1700000000", checker.data);
	}
}
