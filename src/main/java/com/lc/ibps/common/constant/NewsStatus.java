/*
 * Three states of a news item, each with a stored value and a display label; with the OBJECT shape
 * Jackson writes each as an object of value and label, not as its name.
 */
package com.lc.ibps.common.constant;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 公告状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum NewsStatus {
	DRAFT("draft", "草稿"), PUBLISH("publish", "已发布"), EXPIRED("expired", "已过期");

	private final String value;
	private final String label;

	NewsStatus(String value, String label) {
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
	 * All three, in declaration order, as a fixed-size list.
	 */
	public static List<NewsStatus> getValidStatuses() {
		return Arrays.asList(values());
	}
}
