/*
 * Declares the two read endpoints under /serv/postpositionEvent, a prefix it shares with the
 * management interface.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.serv.persistence.entity.PostpositionEventPo;

/**
 * 服务后置事件 查询接口
 */
@RequestMapping(value = "/serv/postpositionEvent")
@ResponseBody
public interface IPostpositionEventService {

	/**
	 * Served as POST with an APIRequest object, and answers with one page of PostpositionEventPo
	 * items.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PostpositionEventPo>> query(APIRequest request);

	/**
	 * Served as GET, looking up one item by a single id string.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PostpositionEventPo> get(String postpositionEventId);
}
