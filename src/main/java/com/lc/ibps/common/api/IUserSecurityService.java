/*
 * Declares the read endpoints under /user/security. query is POST because it takes an APIRequest,
 * and the other two are GET.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * 用户密码安全设置 查询接口
 */
@RequestMapping(value = "/user/security")
@ResponseBody
public interface IUserSecurityService {

	/**
	 * Takes an APIRequest and answers with one page of UserSecurityPo items.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<UserSecurityPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<UserSecurityPo> get(String userSecurityId);

	/**
	 * Takes no parameters and answers with one UserSecurityPo; by name it is the counterpart of
	 * setDefault in the management interface.
	 */
	@RequestMapping(value = "/getDefaultUserSecurity", method = RequestMethod.GET)
	APIResult<UserSecurityPo> getDefaultUserSecurity();
}
