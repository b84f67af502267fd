/*
 * Repository of common scripts (CommonScriptPo), giving the base repository the name
 * SCRIPT_COMMON; all reading and writing comes from AbstractRepository.
 */
package com.lc.ibps.common.script.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.domain.CommonScript;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

/**
 * 常用脚本 仓库
 */
@Repository
public class CommonScriptRepository extends AbstractRepository<CommonScriptPo, CommonScript> {

	public CommonScriptRepository() {
		super("SCRIPT_COMMON");
	}
}
