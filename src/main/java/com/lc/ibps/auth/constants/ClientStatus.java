/*
 * Review states shared by client access and API grants: the value is what goes into STATUS_, and
 * the label is what is shown.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 第三方授权及接口授权的状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ClientStatus {
	/**
	 * New grants get PEDDING's value and stored rows hold it, so changing that value would stop
	 * existing rows from matching.
	 */
	PEDDING("pedding", "待审核"), EFFECT("effect", "已生效"), REJECT("reject", "审核不通过");

	private final String value;
	private final String label;

	ClientStatus(String value, String label) {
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
	 * All three states in declaration order.
	 */
	public static List<ClientStatus> getValidStatuses() {
		return Arrays.asList(values());
	}
}
