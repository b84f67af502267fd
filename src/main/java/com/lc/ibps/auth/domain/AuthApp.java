package com.lc.ibps.auth.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.framework.domain.AbstractDomain;

/**
 * 应用 领域对象
 */
@Service
@Scope("prototype")
public class AuthApp extends AbstractDomain<AuthAppPo> {
}
