package com.lc.ibps.common.script.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

/**
 * 条件脚本 领域对象
 */
@Service
@Scope("prototype")
public class ConditionScript extends AbstractDomain<ConditionScriptPo> {
}
