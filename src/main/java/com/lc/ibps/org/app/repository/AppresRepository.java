/*
 * Repository of mobile resources, bound to the AUTH_APP_RES table, with all tree queries
 * inherited.
 */
package com.lc.ibps.org.app.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.app.domain.Appres;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.auth.repository.AbstractResourceRepository;

/**
 * 移动端资源 仓库
 */
@Repository
public class AppresRepository extends AbstractResourceRepository<AppresPo, Appres> {

	public AppresRepository() {
		super("AUTH_APP_RES");
	}

	/** The mobile resources whose type is not set. */
	public List<AppresPo> findNullType() {
		// Matches only SQL NULL, so a row whose type is an empty string is not returned.
		return findByWhere("RESOURCE_TYPE_ IS NULL");
	}
}
