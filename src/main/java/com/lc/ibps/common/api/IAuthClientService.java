/*
 * Declares the read endpoints for third-party clients under /auth/client: two paged POST queries
 * and a GET lookup by id.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 第三方授权 查询接口
 */
@RequestMapping(value = "/auth/client")
@ResponseBody
public interface IAuthClientService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<AuthClientPo>> query(APIRequest request);

	/**
	 * Shares query's request and page types; the separate path is the only difference visible in
	 * this contract.
	 */
	@RequestMapping(value = "/queryForSelector", method = RequestMethod.POST)
	APIResult<APIPageList<AuthClientPo>> queryForSelector(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<AuthClientPo> get(String authClientId);
}
