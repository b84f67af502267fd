/*
 * Declares the POST write endpoints for API grants under /auth/api/grant: recording API
 * invocations, auditing grants singly or in batch, saving, granting and removing. The Java
 * overloads of logApiInvoke and grant each get their own path, because one path cannot serve
 * several methods.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.vo.AuthApiGrantVo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 接口授权 管理接口（及接口调用记录）
 */
@RequestMapping(value = "/auth/api/grant")
@ResponseBody
public interface IAuthApiGrantMgrService {

	@RequestMapping(value = "/logApiInvoke", method = RequestMethod.POST)
	APIResult<Void> logApiInvoke(String uri, String clientId, String account, String status);

	/**
	 * Same operation as the four-string overload above, but it takes the whole invocation record;
	 * the separate /body path keeps the two mappings apart.
	 */
	@RequestMapping(value = "/logApiInvoke/body", method = RequestMethod.POST)
	APIResult<Void> logApiInvoke(AuthApiInvokePo authApiInvokePo);

	@RequestMapping(value = "/doAudit", method = RequestMethod.POST)
	APIResult<Void> doAudit(AuthApiGrantPo authApiGrantPo);

	/**
	 * One nopass and one cause cover the whole id array, so differing values need separate doAudit
	 * calls.
	 */
	@RequestMapping(value = "/doAuditBatch", method = RequestMethod.POST)
	APIResult<Void> doAuditBatch(String[] authApiGrantIds, String nopass, String cause);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(AuthApiGrantPo authApiGrantPo);

	@RequestMapping(value = "/grant/key", method = RequestMethod.POST)
	APIResult<Void> grant(String apiArrayStr, String grantKey);

	@RequestMapping(value = "/grant/type", method = RequestMethod.POST)
	APIResult<Void> grant(String apiArrayStr, String grantType, String grantKey);

	@RequestMapping(value = "/grant", method = RequestMethod.POST)
	APIResult<Void> grant(AuthApiGrantVo authApiGrantVo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] authApiGrantIds);
}
