package com.lc.ibps.common.rights.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.rights.domain.RightsConfig;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

/**
 * 权限配置 仓库
 */
@Repository
public class RightsConfigRepository extends AbstractRepository<RightsConfigPo, RightsConfig> {

	public RightsConfigRepository() {
		super("RIGHTS_CONFIG");
	}

	/** The config with this key, or null. */
	public RightsConfigPo getByKey(String key) {
		return getByWhere("KEY_ = ?", key);
	}

	/** The rights types the config with this key allows; none when there is no such config. */
	public List<RightsType> findRightsTypeByKey(String key) {
		RightsConfigPo config = getByKey(key);
		// A missing config is passed on as null, which yields an empty list.
		return RightsUtil.getOweRights(config == null ? null : config.getOwnRights());
	}
}
