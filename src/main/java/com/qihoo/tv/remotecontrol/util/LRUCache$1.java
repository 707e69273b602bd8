package com.qihoo.tv.remotecontrol.util;

import java.util.LinkedHashMap;
import java.util.Map;

class LRUCache$1 extends LinkedHashMap {
	private static final long serialVersionUID = 1L;
	final LruCache this$0;

	LRUCache$1(LruCache cache, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this$0 = cache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > this.this$0.capacity;
	}
}
