package com.lc.ibps.base.core.util;

import java.util.Arrays;

/**
 * Stand-in: array to text, for logs.
 */
public class ArrayUtil {

	public static String toString(Object[] array) {
		return Arrays.toString(array);
	}
}
