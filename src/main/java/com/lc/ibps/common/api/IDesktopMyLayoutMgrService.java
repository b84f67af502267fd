/*
 * Declares the POST write endpoints for a user's own desktop layout under /desktop/my/layout, each
 * answering an APIResult with no data.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopMyLayoutPo;

/**
 * 我的桌面 管理接口
 */
@RequestMapping(value = "/desktop/my/layout")
@ResponseBody
public interface IDesktopMyLayoutMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(DesktopMyLayoutPo desktopMyLayoutPo);

	/**
	 * Takes the same DesktopMyLayoutPo as save but has a separate path, so the two can behave
	 * differently.
	 */
	@RequestMapping(value = "/saveLayout", method = RequestMethod.POST)
	APIResult<Void> saveLayout(DesktopMyLayoutPo desktopMyLayoutPo);

	/**
	 * Takes one id, while remove takes an array.
	 */
	@RequestMapping(value = "/deleteLayout", method = RequestMethod.POST)
	APIResult<Void> deleteLayout(String desktopMyLayoutId);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] desktopMyLayoutIds);
}
