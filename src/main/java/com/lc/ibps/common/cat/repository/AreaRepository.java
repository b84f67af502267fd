package com.lc.ibps.common.cat.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Area;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

/**
 * 地理区域 仓库
 */
@Repository
public class AreaRepository extends AbstractRepository<AreaPo, Area> {

	public AreaRepository() {
		super("CAT_AREA");
	}

	/** The area with this code, or null. */
	public AreaPo getByAKey(String key) {
		return getByWhere("KEY_ = ?", key);
	}

	/** Whether an area other than the one with this id (null for a new one) holds the key. */
	public boolean isKeyExist(String id, String key) {
		// A null id is sent as an empty string, because ID_ <> NULL is never true in SQL and would
		// make the count 0.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM CAT_AREA WHERE KEY_ = ? AND ID_ <> ?", Integer.class,
				key, id == null ? "" : id) > 0;
	}
}
