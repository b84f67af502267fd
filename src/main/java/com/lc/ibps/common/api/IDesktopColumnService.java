/*
 * Declares the read and render endpoints for desktop columns under /desktop/column. They cover
 * paged query, per-user column lists, lookup by id, HTML parsing and grouping of a supplied column
 * list, preview, and data fetches by alias. Several methods take the column list from the caller
 * instead of an id.
 */
package com.lc.ibps.common.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

/**
 * 桌面栏目 查询接口
 */
@RequestMapping(value = "/desktop/column")
@ResponseBody
public interface IDesktopColumnService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<DesktopColumnPo>> query(APIRequest request);

	/**
	 * isAdmin is a primitive boolean, so unlike userId it has no null value.
	 */
	@RequestMapping(value = "/findDesktopColumnData", method = RequestMethod.GET)
	APIResult<List<DesktopColumnPo>> findDesktopColumnData(String userId, boolean isAdmin);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<DesktopColumnPo> get(String desktopColumnId);

	@RequestMapping(value = "/parserDesignHtml", method = RequestMethod.POST)
	APIResult<String> parserDesignHtml(String designHtml, List<DesktopColumnPo> columnList);

	/**
	 * Answers the supplied columns as lists under String keys; no id is passed.
	 */
	@RequestMapping(value = "/getColumnMap", method = RequestMethod.POST)
	APIResult<Map<String, List<DesktopColumnPo>>> getColumnMap(List<DesktopColumnPo> columnList);

	@RequestMapping(value = "/preview", method = RequestMethod.GET)
	APIResult<String> preview(String desktopColumnId);

	/**
	 * getData and getOptionData both take an alias and answer a String; only the path tells them
	 * apart.
	 */
	@RequestMapping(value = "/getData", method = RequestMethod.GET)
	APIResult<String> getData(String alias);

	@RequestMapping(value = "/getOptionData", method = RequestMethod.GET)
	APIResult<String> getOptionData(String alias);

	@RequestMapping(value = "/findHashRightsColumn", method = RequestMethod.GET)
	APIResult<List<DesktopColumnPo>> findHashRightsColumn();
}
