package com.qihoo.tv.remotecontrol.upgrade;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 除去超链接的下划线
 */
public class URLSpanNoUnderline extends URLSpan {
	
	/**
	 * 构造方法
	 * @param paramString - 链接地址字符串
	 */
	public URLSpanNoUnderline(String paramString) {
		super(paramString);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
