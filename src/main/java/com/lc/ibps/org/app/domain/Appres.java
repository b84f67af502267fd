/*
 * Domain object for a mobile resource. It reuses the shared resource-tree actions and adds only a
 * single-id delete.
 */
package com.lc.ibps.org.app.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.auth.domain.AbstractResourceDomain;

/**
 * 移动端资源 领域对象
 */
@Service
@Scope("prototype")
public class Appres extends AbstractResourceDomain<AppresPo> {

	/** Deletes the resource, with its descendants when cascade. */
	@Transactional
	public void deleteById(String id, boolean cascade) {
		// Wraps the id in an array, so the shared delete also removes its role grants and
		// favourites, and its subtree when cascade is true.
		deleteByIds(new String[] { id }, cascade);
	}
}
