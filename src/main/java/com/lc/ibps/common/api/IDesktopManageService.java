/*
 * Declares the read endpoints for managed desktop layouts under /desktop/manage: two paged POST
 * queries and two GET lookups by id.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;

/**
 * 桌面布局管理 查询接口
 */
@RequestMapping(value = "/desktop/manage")
@ResponseBody
public interface IDesktopManageService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<DesktopManagePo>> query(APIRequest request);

	/**
	 * Same request and page types as query; only the path separates them.
	 */
	@RequestMapping(value = "/queryList", method = RequestMethod.POST)
	APIResult<APIPageList<DesktopManagePo>> queryList(APIRequest request);

	/**
	 * Besides the id, it takes a DesktopColumnPo list, so the caller supplies the columns.
	 */
	@RequestMapping(value = "/getLayout", method = RequestMethod.GET)
	APIResult<DesktopManagePo> getLayout(String desktopManageId, List<DesktopColumnPo> columnList);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<DesktopManagePo> get(String desktopManageId);
}
