/*
 * Exposes application-interface records as service operations: two list queries, fetch by id,
 * save, batch delete and import from a Swagger address. The two list endpoints differ only in how
 * they put grantType and grantKey into the QueryFilter. Both then hand it to the private query,
 * which reads from the repository, runs AuthAppApiBuilder over the rows and wraps them in a page
 * list. Writes go through a domain object obtained from the repository's newInstance. Every
 * operation catches any exception and returns an APIResult carrying the ERROR_SYSTEM_AUTH code and
 * text instead of throwing.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.auth.builder.AuthAppApiBuilder;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.common.api.IAuthAppApiMgrService;
import com.lc.ibps.common.api.IAuthAppApiService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.jsoup.helper.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * API接口
 */
@Api(tags = "应用接口管理", value = "应用接口管理")
@Service
public class AuthAppApiProvider extends GenericProvider implements IAuthAppApiService, IAuthAppApiMgrService {
	/**
	 * Injected by the container; this is the only data source used by every operation below.
	 */
	@Resource
	private AuthAppApiRepository authAppApiRepository;

	@ApiOperation(value = "获取应用接口列表", notes = "获取应用接口列表")
	@Override
	public APIResult<APIPageList<AuthAppApiPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		QueryFilter queryFilter = super.getQueryFilter(request);
		String grantType = RequestUtil.getString(request, "grantType", "");
		String grantKey = RequestUtil.getString(request, "grantKey", "");
		// The key is filled in only for the user grant type. A request whose grantType equals
		// ApiGrantType.USER's value and has no grantKey is filtered by the logged-in user's
		// account, while any other type with a blank key keeps the empty string.
		if (ApiGrantType.USER.getValue().equals(grantType) && StringUtil.isBlank(grantKey)) {
			grantKey = ContextUtil.getCurrentUserAccount();
		}
		// Both filters are always added, even as empty strings when the request omits them.
		queryFilter.addParamsFilter("grantType", grantType);
		queryFilter.addParamsFilter("grantKey", grantKey);
		return query(queryFilter);
	}

	@ApiOperation(value = "根据授权标识获取应用接口列表", notes = "根据授权标识获取应用接口列表")
	@Override
	public APIResult<APIPageList<AuthAppApiPo>> queryByGrantKey(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		QueryFilter queryFilter = super.getQueryFilter(request);
		//解析参数
		List<APIRequestParameter> parameters = request.getParameters();
		if (BeanUtils.isNotEmpty(parameters)) {
			logger.info("com.lc.ibps.common.provider.AuthAppApiProvider.queryByGrantKey()--->params={}", parameters.toString());
			// Only entries keyed exactly "grantKey" reach the filter here; each matching entry
			// calls addParamsFilter in turn, and no grantType filter is set.
			for (APIRequestParameter apiRequestParameter : parameters) {
				String key = apiRequestParameter.getKey();
				String value = apiRequestParameter.getValue();
				if ("grantKey".equals(key)) {
					queryFilter.addParamsFilter("grantKey", value);
				}
			}
		}
		return query(queryFilter);
	}
	
	/**
	 * Shared tail of both list endpoints. The builder's return value, if any, is not used, so the
	 * same list fetched from the repository is what gets paged. On an exception the result is
	 * returned with no data set.
	 */
	private APIResult<APIPageList<AuthAppApiPo>> query(QueryFilter queryFilter){
		APIResult<APIPageList<AuthAppApiPo>> result = new APIResult<>();
		try {
			List<AuthAppApiPo> authAppApiPos = authAppApiRepository.query(queryFilter);
			AuthAppApiBuilder.build(authAppApiPos);
			APIPageList<AuthAppApiPo> pageList = getAPIPageList(authAppApiPos);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询应用接口", notes = "根据传入id查询，并返回应用接口信息")
	@Override
	public APIResult<AuthAppApiPo> get(@ApiParam(name = "authAppApiId", value = "应用接口 id", required = true) @RequestParam(name = "authAppApiId", required = true) String authAppApiId) {
		APIResult<AuthAppApiPo> result = new APIResult<>();
		try {
			AuthAppApiPo authAppApi = authAppApiRepository.get(authAppApiId);
			AuthAppApiBuilder.build(authAppApi);
			result.setData(authAppApi);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存应用接口", notes = "保存应用接口信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "authAppApiPo", value = "应用接口对象", required = true) @RequestBody(required = true) AuthAppApiPo authAppApiPo) {
		APIResult<Void> result = new APIResult<>();
		try {
			// 判断记录是否存在
			authAppApiRepository.exist(authAppApiPo.getId(), authAppApiPo.getApiKey());
			AuthAppApi authAppApi = authAppApiRepository.newInstance(authAppApiPo);
			authAppApi.save();
			result.setMessage("保存应用接口信息成功");
			// The id is read from the submitted object after save(), so the caller gets whatever
			// id the object holds at that point.
			result.addVariable("id", authAppApiPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "删除(批量)应用接口", notes = "删除【应用接口】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "authAppApiIds", value = "应用接口 id数组", required = true) @RequestParam(name = "authAppApiIds", required = true) String[] authAppApiIds) {
		APIResult<Void> result = new APIResult<>();
		try {
			// Created without data, only to call deleteByIds over the whole array in one call.
			AuthAppApi authAppApi = authAppApiRepository.newInstance();
			authAppApi.deleteByIds(authAppApiIds);
			result.setMessage("删除应用接口信息成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "导入应用接口", notes = "导入【应用接口】信息")
	@Override
	public APIResult<Void> importApi(
			@ApiParam(name = "url", value = "swagger地址", required = true) @RequestParam(name = "url", required = true) String url,
			@ApiParam(name = "mode", value = "导入模式:normal/cover", required = true) @RequestParam(name = "mode", required = true) String mode) {
		APIResult<Void> result = new APIResult<>();
		try {
			AuthAppApi authAppApi = authAppApiRepository.newInstance();
			// The url names a Swagger document and mode is documented as normal or cover; both are
			// passed unchanged to the domain object.
			authAppApi.importApi(url, mode);
			result.setMessage("导入应用接口成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
}
