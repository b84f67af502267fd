/*
 * Stores API call records in AUTH_API_INVOKE, with no queries beyond those the base repository
 * gives.
 */
package com.lc.ibps.auth.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.auth.domain.AuthApiInvoke;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * 接口调用记录 仓库
 */
@Repository
public class AuthApiInvokeRepository extends AbstractRepository<AuthApiInvokePo, AuthApiInvoke> {

	public AuthApiInvokeRepository() {
		super("AUTH_API_INVOKE");
	}
}
