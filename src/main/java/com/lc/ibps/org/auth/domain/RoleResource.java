/*
 * Replaces a role's resource grants within one subsystem. The domain's data supplies the role and
 * the subsystem. updateRoleRes deletes that pair's AUTH_ROLE_RES rows, then creates one row
 * through the repository per distinct, non-blank resource id.
 */
package com.lc.ibps.org.auth.domain;

import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;

/**
 * 角色资源 领域对象: the po names the role and the subsystem.
 */
@Service
@Scope("prototype")
public class RoleResource extends AbstractDomain<RoleResourcePo> {

	@Resource
	private RoleResourceRepository roleResourceRepository;

	/** The role's resources in the subsystem become exactly resIds (blank ids skipped). */
	@Transactional
	public void updateRoleRes(String[] resIds) {
		RoleResourcePo po = getData();
		// Only the grants of this subsystem are removed; the role's grants in other subsystems
		// stay.
		getJdbcTemplate().update("DELETE FROM AUTH_ROLE_RES WHERE ROLE_ID_ = ? AND SYSTEM_ID_ = ?", po.getRoleId(), po.getSystemId());
		// The LinkedHashSet drops duplicates but keeps their order, so ["a", "", "a"] creates one
		// grant, for a. An array with no usable id leaves the role with no grants in this
		// subsystem.
		for (String resId : new LinkedHashSet<String>(Arrays.asList(resIds))) {
			if (!StringUtil.isBlank(resId)) {
				RoleResourcePo grant = new RoleResourcePo();
				grant.setRoleId(po.getRoleId());
				grant.setSystemId(po.getSystemId());
				grant.setResId(resId);
				roleResourceRepository.create(grant);
			}
		}
	}
}
