/*
 * Holds one AUTH_ROLE_RES grant: a role, a subsystem and a resource id, with plain accessors.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 角色资源: a role holds a resource of a subsystem.
 */
public class RoleResourcePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String roleId;
	/**
	 * Stored with each grant, so RoleResource.updateRoleRes can replace a role's grants one
	 * subsystem at a time.
	 */
	private String systemId;
	private String resId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}
}
