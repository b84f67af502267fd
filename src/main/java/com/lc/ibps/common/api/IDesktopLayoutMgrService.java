/*
 * Declares the POST write endpoints for desktop layouts under /desktop/layout. The layout query
 * interface shares this prefix, so paths must stay distinct.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

/**
 * 桌面布局 管理接口
 */
@RequestMapping(value = "/desktop/layout")
@ResponseBody
public interface IDesktopLayoutMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(DesktopLayoutPo desktopLayoutPo);

	/**
	 * Accepts an array of layout ids per call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] desktopLayoutIds);
}
