package com.lc.ibps.common.rights.domain;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.repository.RightsDefRepository;
import com.lc.ibps.common.rights.vo.RightsVo;

/**
 * 权限定义 领域对象
 */
@Service
@Scope("prototype")
public class RightsDef extends AbstractDomain<RightsDefPo> {

	@Resource
	private RightsDefRepository rightsDefRepository;

	/** Replaces the definitions of one entity with those of the JSON list of RightsDefPo. */
	@Transactional
	public void save(String entityType, String entityId, String rightsJson) {
		// Deleting first makes the call a full replace; an empty list leaves the entity with no
		// definitions.
		delByIdType(entityType, new String[] { entityId });
		for (RightsDefPo po : JacksonUtil.getDTOList(rightsJson, RightsDefPo.class)) {
			// Ids from the JSON are cleared, so no id the caller sent is reused.
			po.setId(null);
			po.setEntityType(entityType);
			po.setEntityId(entityId);
			rightsDefRepository.create(po);
		}
	}

	/**
	 * Removes the entity's definitions for the holders rightsIds; of the type rightsType only when
	 * it is a rights type key.
	 */
	@Transactional
	public void removeRights(RightsVo vo) {
		// No holder ids means nothing is removed, not even by type.
		if (BeanUtils.isEmpty(vo.getRightsIds())) {
			return;
		}
		String sql = "DELETE FROM RIGHTS_DEF WHERE ENTITY_TYPE_ = ? AND ENTITY_ID_ = ? AND RIGHTS_ID_ = ?";
		// An unknown or null rights type drops the type condition, removing the holder's
		// definitions of every type.
		boolean byType = RightsType.fromKey(vo.getRightsType()) != null;
		for (String rightsId : vo.getRightsIds()) {
			List<Object> args = new ArrayList<Object>();
			args.add(vo.getEntityType());
			args.add(vo.getEntityId());
			args.add(rightsId);
			if (byType) {
				args.add(vo.getRightsType());
			}
			// One statement per holder id; byType keeps the SQL and its arguments in step.
			getJdbcTemplate().update(byType ? sql + " AND RIGHTS_TYPE_ = ?" : sql, args.toArray());
		}
	}

	/** Removes the definitions of the entities entityIds of a type; of all its entities when none are given. */
	@Transactional
	public void delByIdType(String entityType, String[] entityIds) {
		// An empty or null array deletes every definition of the entity type.
		if (BeanUtils.isEmpty(entityIds)) {
			getJdbcTemplate().update("DELETE FROM RIGHTS_DEF WHERE ENTITY_TYPE_ = ?", entityType);
			return;
		}
		for (String entityId : entityIds) {
			getJdbcTemplate().update("DELETE FROM RIGHTS_DEF WHERE ENTITY_TYPE_ = ? AND ENTITY_ID_ = ?", entityType, entityId);
		}
	}
}
