/*
 * Pins hash to lowercase 32-digit MD5 hex, including non-ASCII input. It also pins encode to form
 * URL encoding and decodeEntities to numeric entities.
 */
package com.qihoo.tv.remotecontrol.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The digest and encoding the upgrade key, the time check and the request URLs rest on; the entity decoding of shown texts. */
public class HashUtilTest {
	@Test
	public void hashIsLowerCaseMd5HexWithLeadingZerosKept() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.hash(""));
		// MD5 of "jk8ssl" starts with a zero byte, which must stay two digits.
		assertEquals("0000000018e6137ac2caab16074784a6", HashUtil.hash("jk8ssl"));
		assertEquals("3a2f904027d7b9da9b20fbe80aa9b354", HashUtil.hash("电视"));
	}

	@Test
	public void encodeIsUtf8UrlEncoding() throws Exception {
		// A space becomes '+' rather than %20, and '&' becomes %26.
		assertEquals("%E7%94%B5%E8%A7%86+a%26b", HashUtil.encode("电视 a&b"));
	}

	@Test
	public void numericEntitiesDecodeToDollarAndBackslash() {
		assertEquals("$5 a\\b", HtmlEntityUtils.decodeEntities("&#36;5 a&#92;b"));
	}
}
