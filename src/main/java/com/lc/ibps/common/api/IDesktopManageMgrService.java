/*
 * Declares the POST write endpoints for managed desktop layouts under /desktop/manage, each
 * answering an APIResult with no data.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;

/**
 * 桌面布局管理 管理接口
 */
@RequestMapping(value = "/desktop/manage")
@ResponseBody
public interface IDesktopManageMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(DesktopManagePo desktopManagePo);

	/**
	 * Takes an array, so one call can cover several records, while save takes one DesktopManagePo.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] desktopManageIds);
}
