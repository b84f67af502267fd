package com.lc.ibps.api.base.constants;

/**
 * Stand-in: 服务参数值来源.
 */
public enum SourceEnum {
	DYNAMIC("dynamic"), FIXED("fixed"), SCRIPT("script");

	private final String code;

	SourceEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
