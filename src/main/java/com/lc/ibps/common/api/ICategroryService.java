/*
 * Declares the read endpoints for categories under /cat/category. The category write interface
 * also uses this prefix, so paths must stay distinct.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * 分类标识 查询接口
 */
@RequestMapping(value = "/cat/category")
@ResponseBody
public interface ICategroryService {

	/**
	 * The search criteria arrive in one APIRequest, and the results come back as an APIPageList.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<CategoryPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<CategoryPo> get(String categoryId);
}
