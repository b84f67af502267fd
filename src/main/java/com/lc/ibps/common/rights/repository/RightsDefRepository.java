/*
 * Repository over RIGHTS_DEF for reading grants. The RightsDef domain writes and deletes these
 * rows.
 */
package com.lc.ibps.common.rights.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.rights.domain.RightsDef;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

/**
 * 权限定义 仓库
 */
@Repository
public class RightsDefRepository extends AbstractRepository<RightsDefPo, RightsDef> {

	public RightsDefRepository() {
		super("RIGHTS_DEF");
	}

	/** The definitions of one entity, in the order they were saved. */
	public List<RightsDefPo> getByTypeId(String entityType, String entityId) {
		// RightsDef.save deletes an entity's rows and creates them again with their ids cleared.
		// After that, this list shows only the most recent save.
		return findByWhere("ENTITY_TYPE_ = ? AND ENTITY_ID_ = ? ORDER BY ID_", entityType, entityId);
	}
}
