package com.lc.ibps.base.core.util;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * Stand-in: reads an XML document with dom4j.
 */
public class Dom4jUtil {

	public static Document loadXml(InputStream is) {
		try {
			return new SAXReader().read(is);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
