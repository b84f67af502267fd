package com.lc.ibps.common.serv.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.serv.persistence.entity.ServiceParamPo;

/**
 * 服务参数 领域对象; parameters are written by their service ({@link com.lc.ibps.common.serv.domain.Service}).
 */
@Service
@Scope("prototype")
public class ServiceParam extends AbstractDomain<ServiceParamPo> {
}
