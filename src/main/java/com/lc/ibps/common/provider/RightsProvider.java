/*
 * Answers per-user permission questions by delegating to the RightsStrategy that
 * RightsStrategyFactory returns for each RightsType. getPermissionsMap asks the strategy for every
 * RightsType constant for the user's rights values and keeps only non-empty ones. hasRight checks
 * a comma-separated list of rights ids against a permissions map taken from the request body.
 * Failures in either method become results with the ERROR_SYSTEM_RIGHTSCONFIG code and text.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IRightsMgrService;
import com.lc.ibps.common.api.IRightsService;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;
import com.lc.ibps.common.rights.strategy.RightsStrategy;
import com.lc.ibps.common.rights.strategy.RightsStrategyFactory;
import com.lc.ibps.common.vo.RightsRequestVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 
 * <pre>
 * 描述：权限配置管理 处理实现类
 * </pre>
 */
@Api(tags="权限配置管理",value="权限配置管理")
@Service
public class RightsProvider extends GenericProvider implements IRightsService,IRightsMgrService{
	
	@Resource
	private RightsConfigRepository rightsConfigRepository;
	
	/**
	 * Loops over every RightsType constant; types whose strategy returns a null or empty list are
	 * left out, so if only one type yields ["r1"] the map holds that single entry.
	 */
	@ApiOperation(value = "根据用户Id获取权限", notes = "根据用户Id获取权限",hidden=true)
	@Override
	public APIResult<Map<RightsType, List<String>>> getPermissionsMap(@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<Map<RightsType, List<String>>> result = new APIResult<>();
		try {
			Map<RightsType, List<String>> map = new HashMap<RightsType, List<String>>();
			for (RightsType rightsType : RightsType.values()) {
				List<String> rightsValue = RightsStrategyFactory.get(rightsType).getRightsValue(userId);
				if(BeanUtils.isNotEmpty(rightsValue)){
					map.put(rightsType, rightsValue);
				}
			}
			result.setData(map);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "判断用户权限", notes = "判断用户权限",hidden=true)
	@Override
	public APIResult<Boolean> hasRight(@ApiParam(name = "rightsRequestVo", value = "权限请求对象", required = true)@RequestBody(required = true) RightsRequestVo rightsRequestVo) {
		APIResult<Boolean> result = new APIResult<>();
		try {
			// The request's type key is converted to the enum with fromKey, and that enum chooses
			// the strategy that performs the check.
			RightsType rightsType = RightsType.fromKey(rightsRequestVo.getType());
						
			RightsStrategy rightsStrategy = RightsStrategyFactory.get(rightsType);
			
			String[] rights = null;
			// rights stays null when rightsId is empty; otherwise it is split on commas without
			// trimming, e.g. "a,b" becomes ["a", "b"] and "a, b" keeps the leading space.
			if(JsonUtil.isNotEmpty(rightsRequestVo.getRightsId())){
				rights = rightsRequestVo.getRightsId().split(",");
			}
			
			// The permissions map is taken from the request rather than computed here, and the
			// strategy's boolean answer becomes the result data.
			result.setData(rightsStrategy.hasRights(rightsRequestVo.getPermissionsMap(), rights));
			
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

	
}
