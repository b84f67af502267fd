package com.lc.ibps.cloud.utils;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;

/**
 * Stand-in: reads plain parameters of an {@link APIRequest}.
 */
public class RequestUtil {

	public static String getString(APIRequest request, String key) {
		return getString(request, key, null);
	}

	public static String getString(APIRequest request, String key, String def) {
		if (request != null && request.getParameters() != null) {
			for (APIRequestParameter parameter : request.getParameters()) {
				if (key.equals(parameter.getKey()) && parameter.getValue() != null && !parameter.getValue().isEmpty()) {
					return parameter.getValue();
				}
			}
		}
		return def;
	}
}
