package com.lc.ibps.common.script.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

/**
 * 常用脚本 领域对象
 */
@Service
@Scope("prototype")
public class CommonScript extends AbstractDomain<CommonScriptPo> {
}
