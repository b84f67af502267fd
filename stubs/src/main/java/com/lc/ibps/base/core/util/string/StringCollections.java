package com.lc.ibps.base.core.util.string;

import java.util.List;

/**
 * Stand-in: joins strings with commas.
 */
public class StringCollections {

	public static String toString(List<String> list) {
		return list == null ? "" : String.join(",", list);
	}
}
