package com.lc.ibps.common.script.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理 领域对象
 */
@Service
@Scope("prototype")
public class ScriptInfo extends AbstractDomain<ScriptInfoPo> {
}
