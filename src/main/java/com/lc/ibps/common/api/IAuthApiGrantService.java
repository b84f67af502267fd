/*
 * Declares the read endpoints for API grants under /auth/api/grant, the prefix the grant write
 * interface also uses: a paged POST query and two GET lookups.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 接口授权 查询接口
 */
@RequestMapping(value = "/auth/api/grant")
@ResponseBody
public interface IAuthApiGrantService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<AuthApiGrantPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<AuthApiGrantPo> get(String authApiGrantId);

	/**
	 * Answers a list rather than a single record for the grantType and grantKey pair.
	 */
	@RequestMapping(value = "/findByGrantTypeGrantKey", method = RequestMethod.GET)
	APIResult<List<AuthApiGrantPo>> findByGrantTypeGrantKey(String grantType, String grantKey);
}
