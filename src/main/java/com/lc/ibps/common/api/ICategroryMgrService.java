/*
 * Declares the POST write endpoints for categories under /cat/category, each answering an
 * APIResult with no data.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * 分类标识 管理接口
 */
@RequestMapping(value = "/cat/category")
@ResponseBody
public interface ICategroryMgrService {

	/**
	 * Takes the whole CategoryPo, whereas remove works on an array of ids.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(CategoryPo categoryPo);

	/** Deletes the categories with their types. */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] categoryIds);
}
