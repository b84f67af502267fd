/*
 * Keeps role-resource links in the AUTH_ROLE_RES table and answers a role's checked resource tree
 * for one system by handing the call to the injected ResourcesRepository.
 */
package com.lc.ibps.org.auth.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.RoleResource;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;

/**
 * 角色资源 仓库
 */
@Repository
public class RoleResourceRepository extends AbstractRepository<RoleResourcePo, RoleResource> {

	@Resource
	private ResourcesRepository resourcesRepository;

	public RoleResourceRepository() {
		super("AUTH_ROLE_RES");
	}

	/** The system's menu resources, checked where the role holds them. */
	public List<ResourcesPo> getRoleResTreeChecked(String roleId, String systemId) {
		// Passes both ids through unchanged, so the role checks come wholly from the resources
		// side; the injected field must be set before this is called.
		return resourcesRepository.findRoleResTreeChecked(roleId, systemId);
	}
}
