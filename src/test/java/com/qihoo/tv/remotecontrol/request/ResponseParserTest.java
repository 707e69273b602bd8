/*
 * Passes hand-built replies, each a fixed 32-character prefix followed by JSON, to
 * ResponseParser's static methods and checks the models they return. APPS is a two-item data array
 * shared by both tests. Each page declares a different total (25, 12), so an expected count of 2
 * shows a parser counted the items in the page, while 12 shows it took the server's total.
 */
package com.qihoo.tv.remotecontrol.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qihoo.tv.remotecontrol.model.AppClassifyItem;
import com.qihoo.tv.remotecontrol.model.HotRecommendClass;
import com.qihoo.tv.remotecontrol.model.HotRecommendImg;
import com.qihoo.tv.remotecontrol.model.Recommend;
import com.qihoo.tv.remotecontrol.model.RecommendItem;

import org.junit.Test;

/** The catalogue parsers on replies shaped as the catalogue serves them: a 32-char MD5 prefix, then JSON. */
public class ResponseParserTest {
	/**
	 * Exactly 32 characters, the length of the prefix that comes before the JSON.
	 */
	private static final String MD5 = "0123456789abcdef0123456789abcdef";
	/**
	 * A size of 15938355 checks that size is read into a long.
	 */
	private static final String APPS = "[{\"appid\":\"101\",\"name\":\"A\",\"size\":15938355,\"downloads\":\"9\"},"
			+ "{\"appid\":\"102\",\"name\":\"B\",\"size\":1,\"downloads\":\"8\"}]";

	@Test
	public void homeReplies() throws Exception {
		Recommend home = ResponseParser.parseRecommend(MD5 + "{\"errno\":0,\"total\":25,\"data\":" + APPS
				+ ",\"zhuanti\":{\"img\":[{\"title\":\"T\",\"img\":\"i\",\"appid\":\"101\",\"zhuanti\":\"\"}],"
				+ "\"classify\":[{\"name\":\"N\",\"logo\":\"l\",\"classify\":\"\",\"type\":\"\",\"zhuanti\":\"z1\"}]}}");
		assertEquals(2, home.getCount());                                   // items in this page, not the total
		assertEquals(15938355L, ((RecommendItem) home.getData().get(0)).getSize());
		assertEquals("101", ((HotRecommendImg) home.getHotRecommendImgs().get(0)).getAppid());
		assertEquals("z1", ((HotRecommendClass) home.getHotRecommendClasses().get(0)).getZhuanti());
		// Two different empties: with no "zhuanti" object the image list is null, but a "zhuanti"
		// object without "img" gives an empty list, and its classify entries are still read.
		assertNull(ResponseParser.parseRecommend(MD5 + "{\"data\":[]}").getHotRecommendImgs());
		Recommend noImg = ResponseParser.parseRecommend(MD5 + "{\"data\":[],\"zhuanti\":{\"classify\":[{\"zhuanti\":\"z2\"}]}}");
		assertEquals(0, noImg.getHotRecommendImgs().size());
		assertEquals("z2", ((HotRecommendClass) noImg.getHotRecommendClasses().get(0)).getZhuanti());

		AppClassifyItem cell = (AppClassifyItem) ResponseParser.parseAppClassify(MD5 + "{\"errno\":0,\"total\":1,\"class\":"
				+ "[{\"title\":\"G\",\"img\":\"i\",\"zhuanti\":\"\",\"type\":\"game\",\"classify\":\"2\"}]}").getList().get(0);
		// Joining the fields with "/" shows the empty zhuanti as a trailing slash, "G/game/2/".
		assertEquals("G/game/2/", cell.getTitle() + "/" + cell.getType() + "/" + cell.getClassify() + "/" + cell.getZhuanti());
	}

	@Test
	public void pagedListsCountTheServerTotal() throws Exception {
		String page = MD5 + "{\"errno\":0,\"total\":12,\"data\":" + APPS + "}";
		// Unlike parseRecommend, parseRecommendCount and parseZhuanti report the total of 12
		// although data holds only 2 items.
		assertEquals(12, ResponseParser.parseRecommendCount(page).getCount());
		assertEquals(12, ResponseParser.parseZhuanti(page).getCount());
		assertEquals("B", ((RecommendItem) ResponseParser.parseRecommendList(page).getData().get(1)).getName());
		assertEquals("直播", ResponseParser.parseHotWords(MD5 + "{\"errno\":0,\"total\":1,\"data\":[{\"name\":\"直播\"}]}")
				.getData().get(0).getName());
	}
}
