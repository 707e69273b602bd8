/*
 * A URLSpan that keeps the link's usual colour and click handling but draws no underline.
 */
package com.qihoo.tv.remotecontrol.upgrade;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 除去超链接的下划线
 */
public class URLSpanNoUnderline extends URLSpan {
	
	/**
	 * 构造方法
	 * @param url - 链接地址字符串
	 */
	public URLSpanNoUnderline(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// This must come after super, which turns the underline on.
		ds.setUnderlineText(false);
	}
}
