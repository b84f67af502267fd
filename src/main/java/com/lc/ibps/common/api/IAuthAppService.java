/*
 * Declares the read endpoints for applications under /auth/app: a paged POST query taking an
 * APIRequest and a GET lookup by id.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 应用 查询接口
 */
@RequestMapping(value = "/auth/app")
@ResponseBody
public interface IAuthAppService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<AuthAppPo>> query(APIRequest request);

	/**
	 * Returns one AuthAppPo in APIResult, while query returns pages of the same type.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<AuthAppPo> get(String authAppId);
}
