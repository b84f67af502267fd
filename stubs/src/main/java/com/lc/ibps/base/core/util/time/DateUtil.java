package com.lc.ibps.base.core.util.time;

import java.util.Date;

/**
 * Stand-in: how long ago a date was, in words.
 */
public class DateUtil {

	public static String timeAgo(Date date) {
		if (date == null) {
			return "";
		}
		long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
		if (seconds < 60) {
			return "刚刚";
		}
		if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		}
		if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		}
		return seconds / 86400 + "天前";
	}
}
