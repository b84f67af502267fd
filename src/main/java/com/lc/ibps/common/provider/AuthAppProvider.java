/*
 * Exposes application records as service operations: paged query, fetch by id, save and batch
 * delete. Each operation reads or writes through the injected AuthAppRepository, runs
 * AuthAppBuilder over fetched rows, and wraps the outcome in an APIResult. Any exception becomes
 * the ERROR_SYSTEM_AUTH code and text rather than propagating.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.auth.builder.AuthAppBuilder;
import com.lc.ibps.auth.domain.AuthApp;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IAuthAppMgrService;
import com.lc.ibps.common.api.IAuthAppService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "应用管理", value = "应用管理")
@Service
public class AuthAppProvider extends GenericProvider implements IAuthAppService,IAuthAppMgrService {
	/**
	 * Injected by the container and used by every operation below.
	 */
	@Resource
	private AuthAppRepository authAppRepository;

	/**
	 * 【应用管理】列表(分页条件查询)数据
	 */
	@ApiOperation(value = "【应用管理】列表(分页条件查询)数据", notes = "【应用管理】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<AuthAppPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request){
		APIResult<APIPageList<AuthAppPo>> result = new APIResult<APIPageList<AuthAppPo>>();
		try {
			// Built inside the try, so a failure while reading the request is also returned as an
			// error result rather than thrown.
			QueryFilter queryFilter = super.getQueryFilter(request);
			List<AuthAppPo> authAppPos = authAppRepository.query(queryFilter);
			// The builder's return value, if any, is not used; the repository's list is what gets
			// paged.
			AuthAppBuilder.build(authAppPos);
			APIPageList<AuthAppPo> pageList = getAPIPageList(authAppPos);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询应用", notes = "根据传入id查询，并返回应用信息")
	@Override
	public APIResult<AuthAppPo> get(
			@ApiParam(name = "authAppId", value = "应用id", required = true) @RequestParam(name = "authAppId", required = true) String authAppId) {
		APIResult<AuthAppPo> result = new APIResult<AuthAppPo>();
		try {
			// The id goes to the repository as given; on an exception the result carries no data.
			AuthAppPo authApp = authAppRepository.get(authAppId);
			AuthAppBuilder.build(authApp);
			result.setData(authApp);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存应用", notes = "保存应用管理信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "authAppPo", value = "应用对象", required = true) @RequestBody(required = true) AuthAppPo authAppPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// 判断记录是否存在
			authAppRepository.exist(authAppPo.getId(), authAppPo.getAppKey());
			AuthApp authApp = authAppRepository.newInstance(authAppPo);
			authApp.save();
			result.setMessage("保存应用管理信息成功");
			// Read after save(), so the returned id is whatever the submitted object holds at that
			// point.
			result.addVariable("id", authAppPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	
	@ApiOperation(value = "删除(批量)应用", notes = "删除【应用管理】记录")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "authAppIds", value = "应用id数组", required = true) @RequestParam(name = "authAppIds", required = true) String[] authAppIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An empty domain object serves only as the handle for deleting all given ids in one
			// call.
			AuthApp authApp = authAppRepository.newInstance();
			authApp.deleteByIds(authAppIds);
			result.setMessage("删除应用管理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

}
