/*
 * Grant types a third-party client may hold; a client keeps several of these values,
 * comma-separated, in its grantType field, and Jackson writes each type as an object of value and
 * label.
 */
package com.lc.ibps.auth.constants;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 第三方授权的授权类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum GrantType {
	AUTHORIZATION_CODE("authorization_code", "授权码模式"), IMPLICIT("implicit", "简化模式"), PASSWORD("password", "密码模式"), CLIENT_CREDENTIALS("client_credentials", "客户端模式"), REFRESH_TOKEN("refresh_token", "刷新令牌");

	private final String value;
	private final String label;

	GrantType(String value, String label) {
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
	 * All five types in declaration order.
	 */
	public static List<GrantType> getValidStatuses() {
		return Arrays.asList(values());
	}
}
