/*
 * Declares the POST write endpoints for desktop columns under /desktop/column: save, bulk remove,
 * template setup and an enable switch.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

/**
 * 桌面栏目 管理接口
 */
@RequestMapping(value = "/desktop/column")
@ResponseBody
public interface IDesktopColumnMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(DesktopColumnPo desktopColumnPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] desktopColumnIds);

	/**
	 * Takes no arguments, so the template setup depends on nothing the caller sends.
	 */
	@RequestMapping(value = "/initTemplate", method = RequestMethod.POST)
	APIResult<Void> initTemplate();

	/**
	 * isEnabled is a String, not a boolean, so this contract does not limit which values it
	 * accepts.
	 */
	@RequestMapping(value = "/setEnable", method = RequestMethod.POST)
	APIResult<Void> setEnable(String desktopColumnId, String isEnabled);
}
