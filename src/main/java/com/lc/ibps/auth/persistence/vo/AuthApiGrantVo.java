package com.lc.ibps.auth.persistence.vo;

/**
 * 接口授权申请: the APIs (a JSON array of appKey, apiKey, apiUri, limit, testLimit) to grant to
 * one grant type and key.
 */
public class AuthApiGrantVo {

	/**
	 * Type and key here replace any given in the array's elements; each element becomes one
	 * pending grant.
	 */
	private String grantType;
	private String grantKey;
	private String apiArrayStr;

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getGrantKey() {
		return grantKey;
	}

	public void setGrantKey(String grantKey) {
		this.grantKey = grantKey;
	}

	public String getApiArrayStr() {
		return apiArrayStr;
	}

	public void setApiArrayStr(String apiArrayStr) {
		this.apiArrayStr = apiArrayStr;
	}
}
