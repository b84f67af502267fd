package com.lc.ibps.common.cat.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

/**
 * 地理区域 领域对象
 */
@Service
@Scope("prototype")
public class Area extends AbstractDomain<AreaPo> {
}
