/*
 * Declares the read endpoints for desktop layouts under /desktop/layout: a paged POST query, an
 * unpaged findAll, and a GET lookup by id.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

/**
 * 桌面布局 查询接口
 */
@RequestMapping(value = "/desktop/layout")
@ResponseBody
public interface IDesktopLayoutService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<DesktopLayoutPo>> query(APIRequest request);

	/**
	 * Takes no filter and returns a plain List, unlike query's APIPageList.
	 */
	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<DesktopLayoutPo>> findAll();

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<DesktopLayoutPo> get(String desktopLayoutId);
}
