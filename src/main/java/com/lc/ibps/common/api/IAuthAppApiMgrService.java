/*
 * Declares the POST write endpoints for application APIs under /auth/app/api: save, bulk remove,
 * and an import driven by a url and a mode.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 应用接口 管理接口
 */
@RequestMapping(value = "/auth/app/api")
@ResponseBody
public interface IAuthAppApiMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(AuthAppApiPo authAppApiPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] authAppApiIds);

	/**
	 * Takes no record, only the url and mode strings, and returns no data.
	 */
	@RequestMapping(value = "/importApi", method = RequestMethod.POST)
	APIResult<Void> importApi(String url, String mode);
}
