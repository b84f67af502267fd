/*
 * Declares two POST endpoints under /rights/config, both returning APIResult<Void>. The query
 * interface shares the same prefix.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

/**
 * 权限配置 管理接口
 */
@RequestMapping(value = "/rights/config")
@ResponseBody
public interface IRightsConfigMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(RightsConfigPo rightsConfigPo);

	/**
	 * Takes an array, so several configs are removed in one call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] rightConfigIds);
}
