/*
 * Declares the save and remove POST endpoints under /script/scriptInfo, both returning
 * APIResult<Void>. The query interface on the same prefix holds query, get and validation.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理 管理接口
 */
@RequestMapping(value = "/script/scriptInfo")
@ResponseBody
public interface IScriptInfoMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(ScriptInfoPo scriptInfo);

	/**
	 * Takes an array, so several scripts are removed in one call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] scriptInfoIds);
}
