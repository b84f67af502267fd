package com.lc.ibps.common.rights.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

/**
 * 权限配置 领域对象
 */
@Service
@Scope("prototype")
public class RightsConfig extends AbstractDomain<RightsConfigPo> {
}
