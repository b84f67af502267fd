/*
 * Declares the read endpoints under /system/news. Both write their APIResult-wrapped answer into
 * the response body through the interface-level @ResponseBody.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * 公告 查询接口
 */
@RequestMapping(value = "/system/news")
@ResponseBody
public interface INewsService {

	/**
	 * Served as POST /system/news/query. It takes an APIRequest object and answers with one
	 * APIPageList page of NewsPo items.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<NewsPo>> query(APIRequest request);

	/**
	 * Served as GET /system/news/get. It looks up a single NewsPo by one id string.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<NewsPo> get(String newsId);
}
