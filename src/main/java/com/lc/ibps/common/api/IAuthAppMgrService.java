/*
 * Declares the POST write endpoints for applications under /auth/app. The application query
 * interface shares this prefix, so paths must not repeat.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 应用 管理接口
 */
@RequestMapping(value = "/auth/app")
@ResponseBody
public interface IAuthAppMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(AuthAppPo authAppPo);

	/**
	 * Accepts an array, so one call can cover several applications.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] authAppIds);
}
