/*
 * Turns raw response bodies from the content endpoints into model objects. Every method drops the
 * first 32 characters of the body, parses the rest with org.json and walks a JSON array. Each
 * element is turned back into JSON text and mapped by Gson onto a model class. A body shorter than
 * 32 characters throws StringIndexOutOfBoundsException. A missing required key, read with
 * getJSONArray, getJSONObject or getInt, throws JSONException, so the caller receives no partial
 * result. The methods differ mainly in where the item count comes from: the array length, a
 * "total" field, a nested "count", or a fixed 1.
 */
package com.qihoo.tv.remotecontrol.request;

import com.google.gson.Gson;
import com.qihoo.tv.remotecontrol.model.AppClassifyItem;
import com.qihoo.tv.remotecontrol.model.AppDetail;
import com.qihoo.tv.remotecontrol.model.AppDetailItem;
import com.qihoo.tv.remotecontrol.model.HotRecommendClass;
import com.qihoo.tv.remotecontrol.model.HotRecommendImg;
import com.qihoo.tv.remotecontrol.model.HotWords;
import com.qihoo.tv.remotecontrol.model.HotWordsItem;
import com.qihoo.tv.remotecontrol.model.ListContainer;
import com.qihoo.tv.remotecontrol.model.MovieInfo;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.model.Recommend;
import com.qihoo.tv.remotecontrol.model.RecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	public static Recommend parseRecommend(String result) throws JSONException {
		Recommend recommend = new Recommend();
		List<RecommendItem> list = new ArrayList<RecommendItem>();
		RecommendItem temp = null;
		// Only the text after the first 32 characters is parsed; it must start a JSON object, or
		// the JSONObject constructor throws.
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result);
		JSONArray data = jObj.getJSONArray("data");
		// The count is the number of items in this response, not a server-side total; an empty
		// "data" array gives 0 and an empty list.
		recommend.setCount(data.length());
		for (int i = 0; i < data.length(); i++) {
			// A new Gson is created for each element; the element's toString gives its JSON text,
			// which Gson maps by field name, so unknown keys are ignored.
			temp = new Gson().fromJson(data.get(i).toString(), RecommendItem.class);
			list.add(temp);
		}
		recommend.setData(list);

		// optJSONObject returns null when "zhuanti" is absent. In that case both hot-recommend
		// setters are skipped, and those fields keep whatever Recommend starts with.
		JSONObject hot = jObj.optJSONObject("zhuanti");
		if (hot != null) {
			List<HotRecommendImg> hotListImg = new ArrayList<HotRecommendImg>();
			HotRecommendImg tempImg = null;
			// "img" may be absent; the image list is then left empty.
			JSONArray dataImg = hot.optJSONArray("img");
			for (int i = 0; dataImg != null && i < dataImg.length(); i++) {
				tempImg = new Gson().fromJson(dataImg.get(i).toString(), HotRecommendImg.class);
				hotListImg.add(tempImg);
			}
			recommend.setHotRecommendImgs(hotListImg);

			List<HotRecommendClass> hotListClass = new ArrayList<HotRecommendClass>();
			HotRecommendClass tempClass = null;
			// Unlike "img", "classify" is required once "zhuanti" exists; without it the whole
			// parse throws JSONException.
			JSONArray dataClass = hot.getJSONArray("classify");
			for (int i = 0; i < dataClass.length(); i++) {
				tempClass = new Gson().fromJson(dataClass.get(i).toString(), HotRecommendClass.class);
				hotListClass.add(tempClass);
			}
			recommend.setHotRecommendClasses(hotListClass);
		}
		return recommend;
	}
	
	public static MovieInfo parseMovieInfo(String result) throws JSONException{
		MovieInfo movieInfo = new MovieInfo();
		List<MovieItem> list = new ArrayList<MovieItem>();
		MovieItem temp = null;
		result = result.substring(32);
		// The payload is nested two levels deep: the outer object's "data" holds another "data"
		// object that carries "count" and "list", as in
		// {"data":{"data":{"count":5,"list":[...]}}}.
		JSONObject jObj = new JSONObject(result).getJSONObject("data");
		// The count comes from the server field and may differ from the size of the returned list.
		movieInfo.setCount(jObj.getJSONObject("data").getInt("count"));
		JSONArray data = jObj.getJSONObject("data").getJSONArray("list");
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), MovieItem.class);
			list.add(temp);
		}
		movieInfo.setData(list);
		return movieInfo;
	}
	
	public static ListContainer parseAppClassify(String result) throws JSONException{
		ListContainer container = new ListContainer();
		List<AppClassifyItem> list = new ArrayList<AppClassifyItem>();
		AppClassifyItem temp = null;
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result);
		// Categories are read from the "class" array; the container gets no count, only the list.
		JSONArray data = jObj.getJSONArray("class");
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), AppClassifyItem.class);
			list.add(temp);
		}
		container.setList(list);
		return container;
	}
	
	public static AppDetail parseAppDetail(String result) throws JSONException{
		AppDetail container = new AppDetail();
		List<AppDetailItem> list = new ArrayList<AppDetailItem>();
		AppDetailItem temp = null;
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result).getJSONObject("data");
		// The single detail object is wrapped in a one-element array so that it passes through the
		// same Gson loop as the list parsers; this is why the count is fixed at 1.
		JSONArray data = new JSONArray();
		data.put(jObj);
		container.setCount(1);
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), AppDetailItem.class);
			list.add(temp);
		}
		container.setData(list);
		return container;
	}
	
	/**
	 * Same item mapping as parseRecommend, but no count is set and any "zhuanti" block is ignored.
	 */
	public static Recommend parseRecommendList(String result) throws JSONException {
		Recommend recommend = new Recommend();
		List<RecommendItem> list = new ArrayList<RecommendItem>();
		RecommendItem temp = null;
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result);
		JSONArray data = jObj.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), RecommendItem.class);
			list.add(temp);
		}
		recommend.setData(list);
		return recommend;
	}
	
	public static Recommend parseRecommendCount(String result) throws JSONException {
		Recommend recommend = new Recommend();
		List<RecommendItem> list = new ArrayList<RecommendItem>();
		RecommendItem temp = null;
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result);
		// The count is taken from "total", while the list holds only the items in "data". For
		// example, total 120 with 20 items gives count 120 and a list of size 20.
		recommend.setCount(jObj.getInt("total"));
		JSONArray data = jObj.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), RecommendItem.class);
			list.add(temp);
		}
		recommend.setData(list);
		return recommend;
	}
	
	/**
	 * Same shape and mapping as parseRecommendCount; only the endpoint it serves differs.
	 */
	public static Recommend parseZhuanti(String result) throws JSONException {
		Recommend recommend = new Recommend();
		List<RecommendItem> list = new ArrayList<RecommendItem>();
		RecommendItem temp = null;
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result);
		recommend.setCount(jObj.getInt("total"));
		JSONArray data = jObj.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), RecommendItem.class);
			list.add(temp);
		}
		recommend.setData(list);
		return recommend;
	}

	public static HotWords parseHotWords(String result) throws JSONException {
		HotWords hotWords = new HotWords();
		List<HotWordsItem> list = new ArrayList<HotWordsItem>();
		HotWordsItem temp = null;
		result = result.substring(32);
		JSONObject jObj = new JSONObject(result);
		// A missing "total" throws here, before any hot-word item is read.
		hotWords.setCount(jObj.getInt("total"));
		JSONArray data = jObj.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			temp = new Gson().fromJson(data.get(i).toString(), HotWordsItem.class);
			list.add(temp);
		}
		hotWords.setData(list);
		return hotWords;
	}
}
