package com.lc.ibps.auth.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 接口调用记录: one call of an API by a client or a user account, and whether it succeeded.
 */
public class AuthApiInvokePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String uri;
	/**
	 * With account, says who made the call; nothing here requires either to be set.
	 */
	private String clientKey;
	private String account;
	/** 调用状态, "Y" unless told otherwise. */
	private String status = "Y";
	/**
	 * No default; unlike status, it stays null until set.
	 */
	private Date createTime;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
