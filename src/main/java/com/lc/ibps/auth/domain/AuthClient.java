/*
 * Domain object of a third-party client: approval and rejection come from the audit base, and this
 * adds storing a new secret.
 */
package com.lc.ibps.auth.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.core.exception.BaseException;

/**
 * 第三方授权 领域对象
 */
@Service
@Scope("prototype")
public class AuthClient extends AuditDomain<AuthClientPo> {

	/** 密钥重置: stores the new secret of the client. */
	public void reset(String authClientId, String clientSecret) {
		// A row count of zero means no client has the id, so it throws instead of silently doing
		// nothing.
		if (getJdbcTemplate().update("UPDATE AUTH_CLIENT SET CLIENT_SECRET_ = ? WHERE ID_ = ?", clientSecret, authClientId) == 0) {
			throw new BaseException("第三方授权不存在：" + authClientId);
		}
	}
}
