package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * 脚本管理 查询接口
 */
@RequestMapping(value = "/script/scriptInfo")
@ResponseBody
public interface IScriptInfoService {

	/**
	 * Query is a POST so the APIRequest filters and paging go in the body. Get is a plain GET by
	 * id.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<ScriptInfoPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<ScriptInfoPo> get(String scriptInfoId);

	/** Checks that the class, the bean, the method with these parameter types and its return type exist and agree. */
	@RequestMapping(value = "/validation", method = RequestMethod.POST)
	APIResult<Void> validation(String className, String methodName, String classInsName, String returnType, String argument);
}
