/*
 * Reads password security settings from the USER_SECURITY table, where getDefaultUserSecurity
 * picks the setting whose IS_DEFAULT_ flag is Y.
 */
package com.lc.ibps.org.auth.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置 仓库
 */
@Repository
public class UserSecurityRepository extends AbstractRepository<UserSecurityPo, UserSecurity> {

	public UserSecurityRepository() {
		super("USER_SECURITY");
	}

	public UserSecurityPo getDefaultUserSecurity() {
		// The flag is compared with the exact string Y, so a row flagged with any other value is
		// not picked.
		return getByWhere("IS_DEFAULT_ = ?", "Y");
	}
}
