package com.lc.ibps.auth.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.framework.domain.AbstractDomain;

/**
 * 接口调用记录 领域对象; the Disruptor engine calls its save.
 */
@Service
@Scope("prototype")
public class AuthApiInvoke extends AbstractDomain<AuthApiInvokePo> {
}
