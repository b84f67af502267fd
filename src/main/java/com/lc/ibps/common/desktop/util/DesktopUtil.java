package com.lc.ibps.common.desktop.util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 桌面工具
 */
public class DesktopUtil {

	/**
	 * The request's parameters, for the columns' data sources: a parameter with one value maps to
	 * that text, one with several values to the list of them.
	 */
	public static Map<String, Object> getParameterValueMap(HttpServletRequest request) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
			String[] values = entry.getValue();
			// A single value stays a string for SQL parameters and bean conversion; e.g. a=1&a=2
			// gives the list [1, 2].
			map.put(entry.getKey(), values.length == 1 ? values[0] : Arrays.asList(values));
		}
		return map;
	}
}
