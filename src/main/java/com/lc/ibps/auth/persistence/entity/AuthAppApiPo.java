/*
 * One API of an app as kept in AUTH_APP_API: a unique key, address, HTTP method, name and
 * description; the app name is only filled in by the builder for display.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 应用接口: one API of an app, known by its unique key, with its address and HTTP method.
 */
public class AuthAppApiPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the owning app; AuthAppBuilder counts APIs by it, and AuthAppApiBuilder looks up the
	 * app's name with it.
	 */
	private String appKey;
	/**
	 * Must be unique: the repository's exist check rejects a second API with the same key, and
	 * grants refer to the API by it.
	 */
	private String apiKey;
	private String apiUri;
	/**
	 * Upper-case when imported from a Swagger document, e.g. GET.
	 */
	private String method;
	private String name;
	private String desc;
	/** Display only: the name of the app. */
	private String appName;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getApiUri() {
		return apiUri;
	}

	public void setApiUri(String apiUri) {
		this.apiUri = apiUri;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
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

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
