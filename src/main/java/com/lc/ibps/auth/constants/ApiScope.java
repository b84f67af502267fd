/*
 * Whether an API is public or private, each with its value and display label; Jackson writes a
 * scope as an object of both.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 接口作用域
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ApiScope {
	PUBLIC("public", "公开"), PRIVATE("private", "私有");

	private final String value;
	private final String label;

	ApiScope(String value, String label) {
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
	 * Both scopes in declaration order.
	 */
	public static List<ApiScope> list() {
		return Arrays.asList(values());
	}
}
