/*
 * Repository of script methods (ScriptInfoPo), giving the base repository the name SCRIPT_INFO;
 * all reading and writing comes from AbstractRepository.
 */
package com.lc.ibps.common.script.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.domain.ScriptInfo;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理 仓库
 */
@Repository
public class ScriptInfoRepository extends AbstractRepository<ScriptInfoPo, ScriptInfo> {

	public ScriptInfoRepository() {
		super("SCRIPT_INFO");
	}
}
