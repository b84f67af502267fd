/*
 * Declares the POST write endpoints for condition scripts under /script/conditionScript, each
 * answering an APIResult with no data.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

/**
 * 条件脚本 管理接口
 */
@RequestMapping(value = "/script/conditionScript")
@ResponseBody
public interface IConditionScriptMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(ConditionScriptPo conditionScriptPo);

	/**
	 * Takes an array of ids, so one call can cover several condition scripts.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] conditionScriptIds);
}
