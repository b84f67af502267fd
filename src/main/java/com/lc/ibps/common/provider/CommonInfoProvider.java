/*
 * Serves fixed lookup lists (structure types, client statuses, authorization scopes and grant
 * types, API grant types and scopes, and news statuses), each wrapped in an APIResult for callers
 * of ICommonInfoService. Every method follows one pattern. It builds an empty result and fills its
 * data from a static call on the named type. On any exception it hands the result to the inherited
 * setExceptionResult with a StateEnum error code and text. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.constants.GrantType;
import com.lc.ibps.auth.constants.Scope;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ICommonInfoService;
import com.lc.ibps.common.constant.NewsStatus;
import com.lc.ibps.common.constant.StruType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 常用信息服务接口
 *
 */
@Api(tags = "常量信息", value = "常量信息")
@Service
public class CommonInfoProvider extends GenericProvider implements ICommonInfoService {
	/**
	 * 获取结构类型
	 */
	@ApiOperation(value = "获取结构类型", notes = "获取结构类型")
	public APIResult<StruType[]> findCategoryType() {
		APIResult<StruType[]> result = new APIResult<StruType[]>();
		try {
			// values() returns every StruType constant in declaration order, so the whole set is
			// returned, not a filtered subset.
			StruType[] types = StruType.values();
			result.setData(types);
		} catch (Exception e) {
			// Failures here report ERROR_CAT_TYPE, while the client, scope and grant lookups below
			// all share ERROR_SYSTEM_AUTH, so callers cannot tell those apart by code alone.
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "获取第三方状态类型", notes = "获取第三方状态类型")
	public APIResult<List<ClientStatus>> findClientStatus() {
		APIResult<List<ClientStatus>> result = new APIResult<List<ClientStatus>>();
		try {
			// Only the statuses that getValidStatuses selects are returned, which may be fewer
			// than all the constants of the type.
			List<ClientStatus> clientStatus = ClientStatus.getValidStatuses();
			result.setData(clientStatus);
		} catch (Exception e) {
			// The result is still returned after this call, and its data was never set here, so
			// callers should read the state that setExceptionResult records rather than rely on
			// data.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(),
					e);
		}
		return result;
	}

	@ApiOperation(value = "获取第三方授权作用域枚举值", notes = "获取第三方授权作用域枚举值")
	public APIResult<List<Scope>> findScopes() {
		APIResult<List<Scope>> result = new APIResult<List<Scope>>();
		try {
			List<Scope> scopeStatuses = Scope.getValidStatuses();
			result.setData(scopeStatuses);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(),
					e);
		}
		return result;
	}

	@ApiOperation(value = "获取第三方授权授权类型", notes = "获取第三方授权授权类型")
	public APIResult<List<GrantType>> findGrantTypes() {
		APIResult<List<GrantType>> result = new APIResult<List<GrantType>>();
		try {
			List<GrantType> grantTypes = GrantType.getValidStatuses();
			result.setData(grantTypes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(),
					e);
		}
		return result;
	}

	@ApiOperation(value = "获取API授权类型", notes = "获取API授权类型")
	public APIResult<List<ApiGrantType>> findApiGrantTypes() {
		APIResult<List<ApiGrantType>> result = new APIResult<List<ApiGrantType>>();
		try {
			// Unlike the lookups above, the API grant types and API scopes come from list() rather
			// than getValidStatuses().
			List<ApiGrantType> grantTypes = ApiGrantType.list();
			result.setData(grantTypes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(),
					e);
		}
		return result;
	}

	@ApiOperation(value = "获取Api授权类型", notes = "获取第三方授权授权类型")
	public APIResult<List<ApiScope>> findApiScope() {
		APIResult<List<ApiScope>> result = new APIResult<List<ApiScope>>();
		try {
			List<ApiScope> apiScopes = ApiScope.list();
			result.setData(apiScopes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(),
					e);
		}
		return result;
	}

	@ApiOperation(value = "获取公告状态", notes = "获取公告状态")
	public APIResult<List<NewsStatus>> findNewsStatus() {
		APIResult<List<NewsStatus>> result = new APIResult<List<NewsStatus>>();
		try {
			List<NewsStatus> newsStatuses = NewsStatus.getValidStatuses();
			result.setData(newsStatuses);
		} catch (Exception e) {
			// News status failures carry ERROR_NEWS rather than the auth error used by the lookups
			// above.
			setExceptionResult(result, StateEnum.ERROR_NEWS.getCode(), StateEnum.ERROR_NEWS.getText(), e);
		}
		return result;
	}
}
