/*
 * Turns a seconds string into a short Chinese duration label for display.
 */
package com.qihoo.tv.remotecontrol.util;

import android.annotation.SuppressLint;

/**
 * 时间格式化
 *     
 */
@SuppressLint("SimpleDateFormat")
public class TimeFormatter {

	/**
	 * 格式化时长
	 * 
	 * @param seconds 秒数
	 * @return 超过一分钟时为分钟数，否则为秒数；输入为空时返回空字符串
	 */
	public static String formatDuration(String seconds) {
		String duration = "";
		if (!"".equals(seconds) && seconds != null) {
			try {
				int minute = Integer.parseInt(seconds) / 60;
				// Integer division: "90" gives 1 and stays "90秒", while "120" gives 2 and becomes
				// "2分钟".
				if (minute > 1) {
					duration = minute + "分钟";
				} else {
					duration = seconds + "秒";
				}
			} catch (Exception e) {
				duration = seconds + "秒";
			}
		}
		return duration;
	}

}
