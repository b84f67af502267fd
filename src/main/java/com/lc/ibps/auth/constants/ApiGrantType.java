/*
 * Kinds of holder an API grant can be given to, each with the value stored as a grant's type and a
 * label for display.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 接口授权的授权对象类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ApiGrantType {
	USER("user", "用户"), ROLE("role", "角色"), CLIENT("client", "第三方应用");

	private final String value;
	private final String label;

	ApiGrantType(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * All three types in declaration order: user, role, client.
	 */
	public static List<ApiGrantType> list() {
		return Arrays.asList(values());
	}
}
