/*
 * Declares the read endpoints for a user's own desktop under /desktop/my/layout. They cover paged
 * query, lookup by id, a layout from a supplied column list, and desktop and layout lookups by
 * system alias.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopMyLayoutPo;

/**
 * 我的桌面 查询接口
 */
@RequestMapping(value = "/desktop/my/layout")
@ResponseBody
public interface IDesktopMyLayoutService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<DesktopMyLayoutPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<DesktopMyLayoutPo> get(String desktopMyLayoutId);

	/**
	 * Takes no id, only the column list, so no argument here selects which layout it returns.
	 */
	@RequestMapping(value = "/getLayout", method = RequestMethod.GET)
	APIResult<DesktopMyLayoutPo> getLayout(List<DesktopColumnPo> columnList);

	@RequestMapping(value = "/getMyDesktop", method = RequestMethod.GET)
	APIResult<String> getMyDesktop(String systemAlias);

	/**
	 * required = true makes Spring reject a request without systemAlias with a 400 error;
	 * getMyDesktop above has no such rule.
	 */
	@RequestMapping(value = "/getMyLayout", method = RequestMethod.GET)
	APIResult<DesktopMyLayoutPo> getMyLayout(@RequestParam(name = "systemAlias", required = true) String systemAlias);
}
