package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 应用: an app, known by its unique key.
 */
public class AuthAppPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Unique among apps (see AuthAppRepository.exist); APIs name their app by it.
	 */
	private String appKey;
	/**
	 * Shown as the app name beside each of its APIs.
	 */
	private String name;
	private String desc;
	/** Display only: the number of APIs of this app. */
	private Integer apiCount;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getApiCount() {
		return apiCount;
	}

	public void setApiCount(Integer apiCount) {
		this.apiCount = apiCount;
	}
}
