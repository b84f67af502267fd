/*
 * Declares the read endpoints under /auth/sub/system. query and find are POST because they take an
 * APIRequest, and the rest are GET.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * 子系统 查询接口
 */
@RequestMapping(value = "/auth/sub/system")
@ResponseBody
public interface ISubSystemService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<SubSystemPo>> query(APIRequest request);

	/**
	 * Takes the same APIRequest as query, but answers with a plain list instead of one page.
	 */
	@RequestMapping(value = "/find", method = RequestMethod.POST)
	APIResult<List<SubSystemPo>> find(APIRequest request);

	/**
	 * Takes no parameters.
	 */
	@RequestMapping(value = "/findAllSubSystem", method = RequestMethod.GET)
	APIResult<List<SubSystemPo>> findAllSubSystem();

	@RequestMapping(value = "/findTreeData", method = RequestMethod.GET)
	APIResult<List<SubSystemPo>> findTreeData();

	/**
	 * Looks up one sub-system by a single systemId.
	 */
	@RequestMapping(value = "/getSubSystem", method = RequestMethod.GET)
	APIResult<SubSystemPo> getSubSystem(String systemId);

	/**
	 * Given a parentId, answers with one SubSystemPo.
	 */
	@RequestMapping(value = "/getDefaultSystem", method = RequestMethod.GET)
	APIResult<SubSystemPo> getDefaultSystem(String parentId);

	/**
	 * Takes no parameters, unlike getSubSystem, so the caller does not name the user.
	 */
	@RequestMapping(value = "/findCurrentUserSubSystem", method = RequestMethod.GET)
	APIResult<List<SubSystemPo>> findCurrentUserSubSystem();
}
