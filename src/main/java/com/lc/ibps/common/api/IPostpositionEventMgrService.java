/*
 * Declares the write endpoints under /serv/postpositionEvent. Each is a POST that returns
 * APIResult<Void>. The query interface uses the same prefix with /query and /get.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.serv.persistence.entity.PostpositionEventPo;

/**
 * 服务后置事件 管理接口
 */
@RequestMapping(value = "/serv/postpositionEvent")
@ResponseBody
public interface IPostpositionEventMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PostpositionEventPo postpositionEventPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] postpositionEventIds);

	/**
	 * Takes one sourceServiceId together with an array of serviceIds, so several entries for one
	 * source go in a single call.
	 */
	@RequestMapping(value = "/add", method = RequestMethod.POST)
	APIResult<Void> add(String sourceServiceId, String[] serviceIds);

	/**
	 * Takes only an ordered array of ids and no separate sort values.
	 */
	@RequestMapping(value = "/saveSort", method = RequestMethod.POST)
	APIResult<Void> saveSort(String[] postpositionEventIds);
}
