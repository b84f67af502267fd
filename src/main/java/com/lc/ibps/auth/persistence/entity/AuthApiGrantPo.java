package com.lc.ibps.auth.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 接口授权: one API granted to a user (by account), a role or a client (by key), with its call
 * limits; status pending, effective or rejected (with the cause), and who audited it when.
 */
public class AuthApiGrantPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/** user, role or client (see ApiGrantType). */
	private String grantType;
	/**
	 * Read together with grantType; the same key under another type is a separate grant.
	 */
	private String grantKey;
	private String appKey;
	/**
	 * With grantType and grantKey it identifies a grant: grant() reuses the row matching all
	 * three.
	 */
	private String apiKey;
	private String apiUri;
	/**
	 * Limits as given in the application; null when the JSON leaves them out.
	 */
	private Integer limit;
	private Integer testLimit;
	/**
	 * A ClientStatus value; grant() always sets pending.
	 */
	private String status;
	private String cause;
	/**
	 * The auditing user's id and the time, written by AuditDomain along with status and cause.
	 */
	private String auditor;
	private Date auditTime;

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

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Integer getTestLimit() {
		return testLimit;
	}

	public void setTestLimit(Integer testLimit) {
		this.testLimit = testLimit;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}
}
