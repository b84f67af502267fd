/*
 * Reads and stores API grants in AUTH_API_GRANT: lists a holder's effective grants and finds a
 * holder's grant of one API regardless of its status.
 */
package com.lc.ibps.auth.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * 接口授权 仓库
 */
@Repository
public class AuthApiGrantRepository extends AbstractRepository<AuthApiGrantPo, AuthApiGrant> {

	public AuthApiGrantRepository() {
		super("AUTH_API_GRANT");
	}

	/** The effective grants of a grant type and key. */
	public List<AuthApiGrantPo> findByGrantTypeGrantKey(String grantType, String grantKey) {
		// Only effective grants, sorted by API key, so pending or rejected ones never appear.
		return findByWhere("GRANT_TYPE_ = ? AND GRANT_KEY_ = ? AND STATUS_ = ? ORDER BY API_KEY_", grantType, grantKey,
				ClientStatus.EFFECT.getValue());
	}

	/**
	 * Any status, so AuthApiGrant.grant reuses a pending or rejected grant's id instead of adding
	 * a second row.
	 */
	public AuthApiGrantPo getByApi(String grantType, String grantKey, String apiKey) {
		return getByWhere("GRANT_TYPE_ = ? AND GRANT_KEY_ = ? AND API_KEY_ = ?", grantType, grantKey, apiKey);
	}
}
