package com.lc.ibps.auth.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * 第三方授权 仓库
 */
@Repository
public class AuthClientRepository extends AbstractRepository<AuthClientPo, AuthClient> {

	public AuthClientRepository() {
		super("AUTH_CLIENT");
	}

	/** Throws when a client other than the one with this id already has the key. */
	public void exist(String id, String clientKey) {
		// On update, pass the client's id so its own key does not count; with no id, every client
		// holding the key does.
		if (getByWhere("CLIENT_KEY_ = ? AND ID_ <> ?", clientKey, StringUtil.isEmpty(id) ? "" : id) != null) {
			throw new BaseException("应用接入标识已存在：" + clientKey);
		}
	}
}
