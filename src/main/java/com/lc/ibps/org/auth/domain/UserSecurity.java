/*
 * Changes the flags of password-security settings in USER_SECURITY: which setting is the default,
 * and whether a setting is enabled.
 */
package com.lc.ibps.org.auth.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置 领域对象
 */
@Service
@Scope("prototype")
public class UserSecurity extends AbstractDomain<UserSecurityPo> {

	/** Makes this setting the one default. */
	@Transactional
	public void setDefault(String id) {
		// Clearing the other defaults before flagging this one keeps at most one row at 'Y'. An
		// unknown id leaves no default at all.
		getJdbcTemplate().update("UPDATE USER_SECURITY SET IS_DEFAULT_ = 'N' WHERE IS_DEFAULT_ = 'Y' AND ID_ <> ?", id);
		getJdbcTemplate().update("UPDATE USER_SECURITY SET IS_DEFAULT_ = 'Y' WHERE ID_ = ?", id);
	}

	public void setUse(String id, String use) {
		// The value is stored exactly as given, with no check that it is 'Y' or 'N'.
		getJdbcTemplate().update("UPDATE USER_SECURITY SET IS_ENABLED_ = ? WHERE ID_ = ?", use, id);
	}
}
