/*
 * Declares the POST write endpoints for announcements under /system/news, each answering an
 * APIResult with no data.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * 公告 管理接口
 */
@RequestMapping(value = "/system/news")
@ResponseBody
public interface INewsMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(NewsPo newsPo);

	/**
	 * Takes an array, so one call can cover several announcements, while save takes one NewsPo.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] newsIds);
}
