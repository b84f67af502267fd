/*
 * Read and write scopes a third-party client may be given, each with its value and display label.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 第三方授权作用域
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum Scope {
	READ("read", "读"), WRITE("write", "写");

	private final String value;
	private final String label;

	Scope(String value, String label) {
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
	public static List<Scope> getValidStatuses() {
		return Arrays.asList(values());
	}
}
