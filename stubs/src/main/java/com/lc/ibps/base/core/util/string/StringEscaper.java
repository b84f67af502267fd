package com.lc.ibps.base.core.util.string;

import java.nio.charset.Charset;

/**
 * Stand-in: re-reads a string's bytes in one charset as another (e.g. for download file names).
 */
public class StringEscaper {

	public static String changeEncode(String s, String fromCharset, String toCharset) {
		return new String(s.getBytes(Charset.forName(fromCharset)), Charset.forName(toCharset));
	}
}
