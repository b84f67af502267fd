/*
 * Serves rights configuration. It offers the rights-type catalogue from RightsUtil as a JSON array
 * or a list, and lets callers query, fetch, save and delete RightsConfigPo records through
 * RightsConfigRepository and the RightsConfig domain object. Each method catches any exception and
 * reports it as an ERROR_SYSTEM_RIGHTSCONFIG result. None of these methods switches the
 * datasource. The paged query adds an "ownRights" LIKE filter through handleParams on top of the
 * filter built from the request.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IRightsConfigMgrService;
import com.lc.ibps.common.api.IRightsConfigService;
import com.lc.ibps.common.rights.domain.RightsConfig;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：权限配置表 接口
 * </pre>
 */
@Api(tags="权限配置管理",value="权限配置管理")
@Service
public class RightsConfigProvider extends GenericProvider implements IRightsConfigService, IRightsConfigMgrService {

    @Resource
    private RightsConfigRepository rightsConfigRepository;

	@ApiOperation(value = "查询权限枚举信息(JSONArray)", notes = "查询权限枚举信息(JSONArray)")
	@Override
	public APIResult<JSONArray> getRightsTypeJSON() {
		APIResult<JSONArray> result=new APIResult<JSONArray>();
		try{

			// The catalogue comes straight from RightsUtil; no repository or database call is
			// involved.
			JSONArray jsonArray = RightsUtil.getRightsTypeJSON();
			result.setData(jsonArray);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询权限枚举信息(list)", notes = "查询权限枚举信息(list)")
	@Override
	public APIResult<List<RightsType>> getRightsTypeList() {

		APIResult<List<RightsType>> result=new APIResult<List<RightsType>>();
		try{

			List<RightsType> rightsTypeList = RightsUtil.getRightsTypeList();
			result.setData(rightsTypeList);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "权限配置列表(分页条件查询)数据", notes = "权限配置列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<RightsConfigPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<RightsConfigPo>> result=new APIResult<APIPageList<RightsConfigPo>>();
		try{
			 QueryFilter queryFilter=getQueryFilter(request);
			 // Runs after getQueryFilter so the ownRights condition is added to the filters
			 // already built from the request.
			 handleParams("query", request, queryFilter);
			 List<RightsConfigPo> listData = rightsConfigRepository.query(queryFilter);
			 APIPageList<RightsConfigPo> pageList=getAPIPageList(listData);
			 result.setData(pageList);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询权限配置信息", notes = "根据传入id查询，并返回权限配置信息")
	@Override
	public APIResult<RightsConfigPo> get(@ApiParam(name = "rightsConfigId", value = "权限配置id", required = true) @RequestParam(name = "rightsConfigId", required = true) String rightsConfigId) {
		APIResult<RightsConfigPo> result=new APIResult<RightsConfigPo>();
		try{
			RightsConfigPo rightsConfigPo =rightsConfigRepository.get(rightsConfigId);
			result.setData(rightsConfigPo);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存权限配置信息", notes = "保存权限配置信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "rightsConfigPo", value = "权限配置信息对象", required = true) @RequestBody(required = true) RightsConfigPo rightsConfigPo) {
		APIResult<Void> result=new APIResult<Void>();
	    try {

            logger.info("com.lc.ibps.common.provider.RightsConfigProvider.save()--->rightsConfigPo: {}", rightsConfigPo.toString());
			// The domain object wraps the posted po, so the save acts on that same po instance.
			RightsConfig rightConfig = rightsConfigRepository.newInstance(rightsConfigPo);
			rightConfig.save();
			result.setMessage("保存权限配置成功");
			// The id is read from the po after save, so the response carries whatever id the po
			// holds once saving has finished.
			result.addVariable("id", rightsConfigPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除权限配置记录", notes = "删除权限配置记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "rightConfigIds", value = "权限配置id数组", required = true) @RequestParam(name = "rightConfigIds", required = true) String[] rightConfigIds) {
			APIResult<Void> result=new APIResult<Void>();
            try {
                // The instance is created without data and only serves to run the id-based delete.
                RightsConfig rightConfig = rightsConfigRepository.newInstance();
                rightConfig.deleteByIds(rightConfigIds);
                result.setMessage("删除权限配置成功");
            } catch (Exception e) {
                setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSCONFIG.getText(), e);
            }
            return result;
	}

    /**
     * The method name is used only in the log text. Each parameter with key "ownRights" becomes a
     * LIKE condition on own_Rights_ with the value wrapped in percent signs, e.g. "edit" becomes
     * "%edit%". Other keys are ignored here, and a repeated ownRights key adds one condition per
     * occurrence.
     */
    private void handleParams(String method, APIRequest request, QueryFilter queryFilter) {
        List<APIRequestParameter> parameters = request.getParameters();
        if (BeanUtils.isNotEmpty(parameters)) {
            logger.info("com.lc.ibps.common.provider.RightsConfigProvider." + method + "()--->params={}", parameters.toString());
            for (APIRequestParameter apiRequestParameter : parameters) {
                String key = apiRequestParameter.getKey();
                String value = apiRequestParameter.getValue();
                if ("ownRights".equals(key)) {
                    queryFilter.addFilter("own_Rights_", "%" + value + "%", QueryOP.LIKE);
                }
            }
        }
    }
}
