/*
 * Declares the read and check endpoints for common scripts under /script/commonScript: a script
 * check, two paged POST queries and a GET lookup by id.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

/**
 * 常用脚本 查询接口
 */
@RequestMapping(value = "/script/commonScript")
@ResponseBody
public interface ICommonScriptService {

	/** Runs the script and reports the type of its result; nothing is stored. */
	@RequestMapping(value = "/validateScript", method = RequestMethod.POST)
	APIResult<Object> validateScript(String script);

	/**
	 * Answers pages of stored CommonScriptPo records, filtered by the APIRequest.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<CommonScriptPo>> query(APIRequest request);

	/**
	 * Takes the same APIRequest as query but answers pages of CommonScriptVo instead of the stored
	 * record type.
	 */
	@RequestMapping(value = "/genTreeJson", method = RequestMethod.POST)
	APIResult<APIPageList<CommonScriptVo>> genTreeJson(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<CommonScriptPo> get(String commonScriptId);
}
