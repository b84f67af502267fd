/*
 * Declares seven argument-free GET endpoints under /common/info that expose fixed constant sets.
 * They cover category structure types, client statuses, scopes, grant types, API grant types, API
 * scopes and news statuses. Each answer is wrapped in APIResult like any other endpoint.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.constants.GrantType;
import com.lc.ibps.auth.constants.Scope;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.constant.NewsStatus;
import com.lc.ibps.common.constant.StruType;

/**
 * 常量信息服务接口
 */
@RequestMapping(value = "/common/info")
@ResponseBody
public interface ICommonInfoService {

	/**
	 * Unlike the others, it returns an array, StruType[], rather than a List.
	 */
	@RequestMapping(value = "/findCategoryType", method = RequestMethod.GET)
	APIResult<StruType[]> findCategoryType();

	@RequestMapping(value = "/findClientStatus", method = RequestMethod.GET)
	APIResult<List<ClientStatus>> findClientStatus();

	@RequestMapping(value = "/findScopes", method = RequestMethod.GET)
	APIResult<List<Scope>> findScopes();

	@RequestMapping(value = "/findGrantTypes", method = RequestMethod.GET)
	APIResult<List<GrantType>> findGrantTypes();

	@RequestMapping(value = "/findApiGrantTypes", method = RequestMethod.GET)
	APIResult<List<ApiGrantType>> findApiGrantTypes();

	/**
	 * Despite the singular name, it still answers a list of ApiScope values.
	 */
	@RequestMapping(value = "/findApiScope", method = RequestMethod.GET)
	APIResult<List<ApiScope>> findApiScope();

	@RequestMapping(value = "/findNewsStatus", method = RequestMethod.GET)
	APIResult<List<NewsStatus>> findNewsStatus();
}
