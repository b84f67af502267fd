package com.lc.ibps.api.base.constants;

/**
 * Stand-in: 服务类型.
 */
public enum ServiceEnum {
	RESTFUL("restful"), WEBSERVICE("webservice"), REQUEST("request");

	private final String code;

	ServiceEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
