/*
 * Exposes category records as service operations: a paged query, a lookup by id, save and batch
 * delete. Reads go directly through CategoryRepository. Writes go through a Category domain object
 * that the repository creates. Every failure is caught and reported as an ERROR_CAT_CATEGORY
 * result instead of being thrown.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ICategroryMgrService;
import com.lc.ibps.common.api.ICategroryService;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.repository.CategoryRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 分类标识appServiceImpl
 *
 */
@Api(tags = "分类标识管理", value = "分类标识管理")
@Service
public class CategoryProvider extends GenericProvider implements ICategroryService, ICategroryMgrService {

	@Resource
	private CategoryRepository categoryRepository;

	@ApiOperation(value = "获取分类标识列表(分页)", notes = "获取分类标识列表(分页)")
	@Override
	public APIResult<APIPageList<CategoryPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<CategoryPo>> result = new APIResult<APIPageList<CategoryPo>>();
		List<APIRequestParameter> parameters = request.getParameters();
		// Logs the raw parameters, or an empty string when there are none; this runs before the
		// try block, so it is not covered by the error handling.
		logger.info("com.lc.ibps.common.provider.CategoryProvider.query()--->params={}",BeanUtils.isNotEmpty(parameters)?parameters.toString():"");
		try {
			// No per-user restriction is added here; the request parameters alone decide which
			// rows match.
			QueryFilter queryFilter = getQueryFilter(request);

			List<CategoryPo> categoryList = categoryRepository.query(queryFilter);
			// The repository result is wrapped as a page list for the response.
			APIPageList<CategoryPo> apiPageList = getAPIPageList(categoryList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_CATEGORY.getCode(), StateEnum.ERROR_CAT_CATEGORY.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "查询分类标识", notes = "根据传入id查询，并返回分类标识表信息")
	@Override
	public APIResult<CategoryPo> get(
			@ApiParam(name = "categoryId", value = "分类标识id", required = true) @RequestParam(name = "categoryId", required = true) String categoryId) {
		APIResult<CategoryPo> result = new APIResult<CategoryPo>();
		try {
			// The entity is returned as loaded, with no builder step applied.
			CategoryPo category = categoryRepository.get(categoryId);
			result.setData(category);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_CATEGORY.getCode(), StateEnum.ERROR_CAT_CATEGORY.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "保存分类标识", notes = "保存分类标识表")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "categoryPo", value = "分类标识对象", required = true) @RequestBody(required = true) CategoryPo categoryPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The po is wrapped in a domain object that performs the save; the id returned to the
			// caller is read from the po afterwards.
			Category category = categoryRepository.newInstance(categoryPo);
			category.save();

			result.setMessage("保存分类标识表成功");
			result.addVariable("id", categoryPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_CATEGORY.getCode(), StateEnum.ERROR_CAT_CATEGORY.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "批量删除分类标识", notes = "批量删除分类标识")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "categoryIds", value = "分类标识id数组", required = true) @RequestParam(name = "categoryIds", required = true) String[] categoryIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			Category category = categoryRepository.newInstance();
			// All ids go to the domain object in a single delCascadeByIds call.
			category.delCascadeByIds(categoryIds);
			result.setMessage("删除分类标识表成功");
		} catch (Exception e) {
			// Any failure is reported through the result with the category error code rather than
			// propagated.
			setExceptionResult(result, StateEnum.ERROR_CAT_CATEGORY.getCode(), StateEnum.ERROR_CAT_CATEGORY.getText(), e);
		}

		return result;
	}

}
