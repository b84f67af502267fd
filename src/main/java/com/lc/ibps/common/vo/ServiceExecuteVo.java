package com.lc.ibps.common.vo;

import java.util.Map;

/**
 * 运行服务: the key of the saved service to run and the values of its dynamic parameters.
 */
public class ServiceExecuteVo {

	private String key;
	/**
	 * Values are keyed by dynamic parameter name; nothing here checks them against the saved
	 * service.
	 */
	private Map<String, Object> params;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
