/*
 * Wraps an access-ordered LinkedHashMap that evicts its least recently used entry once its size
 * exceeds capacity.
 */
package com.qihoo.tv.remotecontrol.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU缓存
 */
public class LruCache {
	private LinkedHashMap cache;
	int capacity;

	/**
	 * 构造函数
	 * 
	 * @param capacity
	 *            Cache的容量
	 */
	public LruCache(int capacity) {
		this.capacity = capacity;
		// Sized so that capacity entries stay under the 0.75 load factor: a capacity of 30 gives
		// ceil(40.0)+1 = 41.
		int initialCapacity = (int) Math.ceil(capacity / 0.75f) + 1;
		cache = new LinkedHashMap(initialCapacity, 0.75f, true) {

			@SuppressWarnings({ "rawtypes" })
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				// 超出容量时移除最久未使用的条目
				return size() > LruCache.this.capacity;
			}

		};
	}
}
