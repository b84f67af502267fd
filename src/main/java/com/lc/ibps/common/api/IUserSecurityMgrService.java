/*
 * Declares the POST write endpoints under /user/security, all returning APIResult<Void>. The query
 * interface shares the same prefix.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置 管理接口
 */
@RequestMapping(value = "/user/security")
@ResponseBody
public interface IUserSecurityMgrService {

	/**
	 * Takes only a single userSecurityId, as setUse does; setUse also takes the use value.
	 */
	@RequestMapping(value = "/setDefault", method = RequestMethod.POST)
	APIResult<Void> setDefault(String userSecurityId);

	/**
	 * The use value arrives as a String, not as a boolean.
	 */
	@RequestMapping(value = "/setUse", method = RequestMethod.POST)
	APIResult<Void> setUse(String userSecurityId, String use);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(UserSecurityPo userSecurityPo);

	/**
	 * Takes an array, so several settings are removed in one call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] userSecurityIds);
}
