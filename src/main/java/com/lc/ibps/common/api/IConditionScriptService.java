/*
 * Declares the read and run endpoints for condition scripts under /script/conditionScript: a paged
 * query, a lookup by id, a method listing for a class and a test run.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

/**
 * 条件脚本 查询接口
 */
@RequestMapping(value = "/script/conditionScript")
@ResponseBody
public interface IConditionScriptService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<ConditionScriptPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<ConditionScriptPo> get(String conditionScriptId);

	/**
	 * Takes both the script id and a class name, and answers a single String rather than a list of
	 * methods.
	 */
	@RequestMapping(value = "/getMethodsByClassName", method = RequestMethod.GET)
	APIResult<String> getMethodsByClassName(String conditionScriptId, String className);

	/** Runs the stored script with the arguments and answers its boolean; nothing is stored. */
	@RequestMapping(value = "/test", method = RequestMethod.POST)
	APIResult<Boolean> test(String conditionScriptId, String[] args);
}
