/*
 * Declares the read endpoints under /rights/config, next to the save and remove endpoints on the
 * same prefix. They are GET except query, which takes its APIRequest as a POST.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

import net.sf.json.JSONArray;

/**
 * 权限配置 查询接口
 */
@RequestMapping(value = "/rights/config")
@ResponseBody
public interface IRightsConfigService {

	/**
	 * Answers with a net.sf.json JSONArray inside APIResult, while getRightsTypeList offers
	 * RightsType values as a typed list instead.
	 */
	@RequestMapping(value = "/getRightsTypeJSON", method = RequestMethod.GET)
	APIResult<JSONArray> getRightsTypeJSON();

	/**
	 * Takes no parameters.
	 */
	@RequestMapping(value = "/getRightsTypeList", method = RequestMethod.GET)
	APIResult<List<RightsType>> getRightsTypeList();

	/**
	 * Takes an APIRequest and answers with one page of RightsConfigPo items.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<RightsConfigPo>> query(APIRequest request);

	/**
	 * Looks up one config by a single id string.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<RightsConfigPo> get(String rightsConfigId);
}
