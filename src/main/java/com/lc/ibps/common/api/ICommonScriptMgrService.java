/*
 * Declares the POST write endpoints for common scripts under /script/commonScript. The script
 * query interface shares this prefix, so paths must stay distinct.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

/**
 * 常用脚本 管理接口
 */
@RequestMapping(value = "/script/commonScript")
@ResponseBody
public interface ICommonScriptMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(CommonScriptPo commonScriptPo);

	/**
	 * Removes by an array of ids, so one call can cover several scripts.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] commonScriptIds);
}
