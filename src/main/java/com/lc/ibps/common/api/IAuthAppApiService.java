/*
 * Declares the read endpoints for application APIs under /auth/app/api: two paged POST queries and
 * a GET lookup by id.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 应用接口 查询接口
 */
@RequestMapping(value = "/auth/app/api")
@ResponseBody
public interface IAuthAppApiService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<AuthAppApiPo>> query(APIRequest request);

	/**
	 * Uses the same request and page types as query; only the path separates the two searches in
	 * this contract.
	 */
	@RequestMapping(value = "/queryByGrantKey", method = RequestMethod.POST)
	APIResult<APIPageList<AuthAppApiPo>> queryByGrantKey(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<AuthAppApiPo> get(String authAppApiId);
}
