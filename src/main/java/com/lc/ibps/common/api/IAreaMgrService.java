/*
 * Declares the POST write endpoints for geographic areas under /cat/area. The area query interface
 * uses the same prefix, so paths in the two must stay distinct.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

/**
 * 地理区域 管理接口
 */
@RequestMapping(value = "/cat/area")
@ResponseBody
public interface IAreaMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(AreaPo areaPo);

	/**
	 * Takes an array, so one call can cover several areas.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] areaIds);
}
