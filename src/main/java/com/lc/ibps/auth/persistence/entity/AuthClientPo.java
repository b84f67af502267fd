/*
 * A third-party client applying for access, as kept in AUTH_CLIENT: key and secret, grant types,
 * scope and redirect address, plus the review outcome that AuditDomain writes in place, so these
 * last fields change only through approval or rejection.
 */
package com.lc.ibps.auth.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 第三方授权: a third-party client applying for access, with its key, secret, grant types, scope
 * and redirect address; status pending, effective or rejected (with the cause), and who audited it when.
 */
public class AuthClientPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Must be unique among clients: AuthClientRepository.exist throws when another client already
	 * has it.
	 */
	private String clientKey;
	/**
	 * Replaced directly in the table by AuthClient.reset, without loading the record.
	 */
	private String clientSecret;
	/** Grant types, comma-separated (see GrantType). */
	private String grantType;
	private String scope;
	private String redirectUri;
	/**
	 * One of the ClientStatus values, e.g. effect once approved.
	 */
	private String status;
	/**
	 * Only a rejection sets a cause; approval writes null here, so an earlier cause is cleared.
	 */
	private String cause;
	/**
	 * The id of the user who approved or rejected the record.
	 */
	private String auditor;
	/**
	 * Set to the current time at each approval or rejection.
	 */
	private Date auditTime;
	/** Display only: the applicant's name. */
	private String createByName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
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

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}
}
