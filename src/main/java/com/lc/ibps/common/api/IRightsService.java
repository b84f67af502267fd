/*
 * Declares the read endpoints under /rights. IRightsMgrService maps the same prefix but declares
 * no methods, so every rights route lives here.
 */
package com.lc.ibps.common.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.vo.RightsRequestVo;

/**
 * 权限 查询接口
 */
@RequestMapping(value = "/rights")
@ResponseBody
public interface IRightsService {

	/**
	 * For one userId, answers with a map keyed by RightsType whose values are lists of strings.
	 */
	@RequestMapping(value = "/getPermissionsMap", method = RequestMethod.GET)
	APIResult<Map<RightsType, List<String>>> getPermissionsMap(String userId);

	/**
	 * Served as POST even though it answers with only a Boolean, because the whole query travels
	 * as one RightsRequestVo object.
	 */
	@RequestMapping(value = "/hasRight", method = RequestMethod.POST)
	APIResult<Boolean> hasRight(RightsRequestVo rightsRequestVo);
}
