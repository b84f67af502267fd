package com.lc.ibps.api.base.constants;

/**
 * Stand-in: 资源位置.
 */
public enum ResourceEnum {
	LOCAL("local");

	private final String code;

	ResourceEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
