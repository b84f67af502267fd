package com.lc.ibps.auth.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.auth.domain.AuthApp;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * 应用 仓库
 */
@Repository
public class AuthAppRepository extends AbstractRepository<AuthAppPo, AuthApp> {

	public AuthAppRepository() {
		super("AUTH_APP");
	}

	public AuthAppPo getByAppKey(String appKey) {
		// Gives the app name shown beside its APIs.
		return getByWhere("APP_KEY_ = ?", appKey);
	}

	/** Throws when an app other than the one with this id already has the key. */
	public void exist(String id, String appKey) {
		// Pass the edited app's id so its own key does not clash; with no id, every app holding
		// the key counts.
		if (getByWhere("APP_KEY_ = ? AND ID_ <> ?", appKey, StringUtil.isEmpty(id) ? "" : id) != null) {
			throw new BaseException("应用标识已存在：" + appKey);
		}
	}
}
