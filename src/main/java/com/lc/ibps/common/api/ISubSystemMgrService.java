/*
 * Declares the save and remove POST endpoints under /auth/sub/system, both returning
 * APIResult<Void>. The query interface shares the same prefix.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * 子系统 管理接口
 */
@RequestMapping(value = "/auth/sub/system")
@ResponseBody
public interface ISubSystemMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(SubSystemPo subSystemPo);

	/**
	 * The cascade flag is a primitive boolean sent with the ids, as in the resource remove
	 * endpoint.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] systemIds, boolean cascade);
}
