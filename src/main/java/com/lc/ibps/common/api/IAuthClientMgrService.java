/*
 * Declares the POST write endpoints for third-party clients under /auth/client: single and batch
 * audit, save, secret reset and bulk remove. Each answers an APIResult with no data.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 第三方授权 管理接口
 */
@RequestMapping(value = "/auth/client")
@ResponseBody
public interface IAuthClientMgrService {

	@RequestMapping(value = "/doAudit", method = RequestMethod.POST)
	APIResult<Void> doAudit(AuthClientPo authClientPo);

	/**
	 * One nopass and one cause serve the whole id array.
	 */
	@RequestMapping(value = "/doAuditBatch", method = RequestMethod.POST)
	APIResult<Void> doAuditBatch(String[] authClientIds, String nopass, String cause);

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(AuthClientPo authClientPo);

	/**
	 * Takes the id and the secret as plain strings, not a whole client record.
	 */
	@RequestMapping(value = "/reset", method = RequestMethod.POST)
	APIResult<Void> reset(String authClientId, String clientSecret);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] authClientIds);
}
