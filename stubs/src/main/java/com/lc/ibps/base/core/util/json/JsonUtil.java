package com.lc.ibps.base.core.util.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * Stand-in: JSON text checks and writing.
 */
public class JsonUtil {

	public static String getJSONString(Object o) {
		return JacksonUtil.toJsonString(o);
	}

	/** True for a text that is not blank, null, an empty object or an empty array. */
	public static boolean isNotEmpty(String json) {
		if (json == null || json.trim().isEmpty()) {
			return false;
		}
		JsonNode node = read(json);
		return node == null || !node.isNull() && (!node.isContainerNode() || node.size() > 0);
	}

	public static boolean isJsonArray(String json) {
		JsonNode node = read(json);
		return node != null && node.isArray();
	}

	private static JsonNode read(String json) {
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			return JacksonUtil.getMapper().readTree(json);
		} catch (Exception e) {
			return null;
		}
	}
}
