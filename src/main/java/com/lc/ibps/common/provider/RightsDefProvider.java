/*
 * Exposes permission-definition operations as a Spring service, wrapping each repository, domain
 * or SQL-builder call in an APIResult. Reads go straight to RightsDefRepository. Writes get a
 * fresh RightsDef domain object from rightsDefRepository.newInstance() and hand it the save,
 * delete or reset. The two cross methods load a RightsConfigPo by key and turn it into a
 * permission SQL string, which buildCrossIds then runs through CommonDao. Every method catches any
 * Exception and records it with the ERROR_SYSTEM_RIGHTSDEF code and text, so callers inspect the
 * result instead of catching exceptions.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.common.rights.entity.RightsContext;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.mybatis.CommonDao;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IRightsDefService;
import com.lc.ibps.common.rights.builder.RightsDefBuilder;
import com.lc.ibps.common.rights.domain.RightsDef;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;
import com.lc.ibps.common.rights.repository.RightsDefRepository;
import com.lc.ibps.common.rights.service.RightsSqlBuilder;
import com.lc.ibps.common.rights.vo.RightsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 
 * <pre>
 * 描述：权限定义管理 处理实现类
 * </pre>
 */
@Api(tags="权限定义管理",value="权限定义管理")
@Service
public class RightsDefProvider extends GenericProvider implements IRightsDefService{

	/**
	 * Source of RightsDefPo reads and the factory for RightsDef domain objects that carry out
	 * every write here.
	 */
	@Resource
	private RightsDefRepository rightsDefRepository;
	
	/**
	 * Supplies RightsConfigPo records by key and the rights types configured for a key, used by
	 * findRightsTypeByKey and both cross-builder methods.
	 */
	@Resource 
	private RightsConfigRepository rightsConfigRepository;

	/**
	 * Executes the raw SQL text built by RightsSqlBuilder in buildCrossIds; its rows come back
	 * untyped and are cast to maps there.
	 */
	@Resource
	private CommonDao<?> commonDao;
	
	/**
	 * Builds a QueryFilter from the request through GenericProvider's getQueryFilter, runs it and
	 * wraps the rows with getAPIPageList; on failure the data stays unset and only the error code
	 * and text are filled in.
	 */
	@ApiOperation(value = "权限定义列表(分页条件查询)数据", notes = "权限定义列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<RightsDefPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<RightsDefPo>> result = new APIResult<APIPageList<RightsDefPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<RightsDefPo> listData = rightsDefRepository.query(queryFilter);
			APIPageList<RightsDefPo> pageList = getAPIPageList(listData);
			result.setData(pageList);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * The repository's answer for the id is placed as data without inspection, so an unknown id
	 * produces whatever get returns for it rather than an error state.
	 */
	@ApiOperation(value = "查询", notes = "根据传入id查询，并返回权限定义信息")
	@Override
	public APIResult<RightsDefPo> get(@ApiParam(name = "rightsDefId", value = "权限定义id", required = true) @RequestParam(name = "rightsDefId", required = true)String rightsDefId){
		APIResult<RightsDefPo> result = new APIResult<RightsDefPo>();
		try {
			RightsDefPo rightsDefPo = rightsDefRepository.get(rightsDefId);
			result.setData(rightsDefPo);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * The rights string is logged at info level and then passed unparsed, together with entity
	 * type and id, to RightsDef.save; saveVo performs the same save from a JSON body instead of
	 * request parameters.
	 */
	@ApiOperation(value = "保存", notes = "保存权限定义信息", hidden=true)
	@Override
	public APIResult<Void> save(@ApiParam(name = "entityType", value = "实体类型", required = true) @RequestParam(name = "entityType", required = true) String entityType,
			@ApiParam(name = "entityId", value = "实体类型id", required = true) @RequestParam(name = "entityId", required = true) String entityId,
			@ApiParam(name = "rights", value = "RightsDefPo的json数据列表", required = true) @RequestParam(name = "rights", required = true) String rights) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.RightsDefProvider.save()--->RightsDefPo: {}",rights);
			RightsDef rightDef = rightsDefRepository.newInstance();
			rightDef.save(entityType, entityId, rights);
			result.setMessage("保存权限定义成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * The success message is set only when deleteByIds returns normally; any exception it throws
	 * skips that line and lands in the catch.
	 */
	@ApiOperation(value = "删除", notes = "删除权限定义记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "rightDefIds", value = "权限定义id数组", required = true) @RequestParam(name = "rightDefIds", required = true) String[] rightDefIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			RightsDef rightDef = rightsDefRepository.newInstance();
			rightDef.deleteByIds(rightDefIds);
			result.setMessage("删除权限定义成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	} 

	/**
	 * Reads the same list as findByEntityTypeId for the type/id pair but returns it serialized
	 * into one string by RightsDefBuilder.build instead of as a list.
	 */
	@ApiOperation(value = "根据类型和id获取权限配置数据", notes = "根据类型和id获取权限配置数据",hidden=true)
	@RequestMapping(value = "/findByTypeId", method = RequestMethod.GET)
	@Override
	public APIResult<String> findByTypeId(@ApiParam(name = "entityType", value = "权限配置类型", required = true)@RequestParam(name = "entityType", required = true)String entityType,
			@ApiParam(name = "entityId", value = "权限配置Id", required = true)@RequestParam(name = "entityId", required = true)String entityId)  {
		APIResult<String> result = new APIResult<String>();
		try {
			List<RightsDefPo> rightsDefList = rightsDefRepository.getByTypeId(entityType, entityId);
			String rightsDefJson = RightsDefBuilder.build(rightsDefList);
			result.setData(rightsDefJson);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * Returns the repository list for the type/id pair as is, with no serialization step.
	 */
	@ApiOperation(value = "根据类型和id获取权限配置数据", notes = "根据类型和id获取权限配置数据",hidden=true)
	@RequestMapping(value = "/findByEntityTypeId", method = RequestMethod.GET)
	@Override
	public APIResult<List<RightsDefPo>> findByEntityTypeId(@ApiParam(name = "entityType", value = "权限配置类型", required = true)@RequestParam(name = "entityType", required = true)String entityType,
			@ApiParam(name = "entityId", value = "权限配置Id", required = true)@RequestParam(name = "entityId", required = true)String entityId)  {
		APIResult<List<RightsDefPo>> result = new APIResult<List<RightsDefPo>>();
		try {
			List<RightsDefPo> rightsDefList = rightsDefRepository.getByTypeId(entityType, entityId);
			result.setData(rightsDefList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * Delegates directly to RightsConfigRepository.findRightsTypeByKey with the entity type as the
	 * key.
	 */
	@ApiOperation(value = "通过key获取权限类型", notes = "通过key获取权限类型")
	@RequestMapping(value = "findRightsTypeByKey", method = RequestMethod.GET)
	@Override
	public APIResult<List<RightsType>> findRightsTypeByKey(@ApiParam(name = "entityType", value = "权限配置类型", required = true)@RequestParam(name = "entityType", required = true)String entityType)  {
		APIResult<List<RightsType>> result = new APIResult<List<RightsType>>();
		try {
			List<RightsType> rightsTypeList = rightsConfigRepository.findRightsTypeByKey(entityType);
			result.setData(rightsTypeList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * Packs the four parameters into a RightsVo in the order entityId, entityType, rightsIds,
	 * rightsType and lets a new RightsDef domain object perform the reset.
	 */
	@ApiOperation(value = "通过key获取权限类型", notes = "通过key获取权限类型")
	@Override
	public APIResult<Void> removeRights(@ApiParam(name = "entityId", value = "参与者Id", required = true) @RequestParam(name = "entityId", required = true) String entityId,
			@ApiParam(name = "entityType", value = "权限配置类型", required = true) @RequestParam(name = "entityType", required = true) String entityType,
			@ApiParam(name = "rightsIds", value = "权限id数组", required = true) @RequestParam(name = "rightsIds", required = true) String[] rightsIds,
			@ApiParam(name = "rightsType", value = "权限类型", required = true) @RequestParam(name = "rightsType", required = true)String rightsType) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			RightsVo vo = new RightsVo(entityId, entityType, rightsIds,rightsType);
			RightsDef rightDef = rightsDefRepository.newInstance();
			rightDef.removeRights(vo);
			result.setMessage("权限重置成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * Builds, but does not run, the permission SQL for one user over one configured entity type:
	 * load the config by key, default its id column, parse its own-rights setting into rights
	 * types, then feed those and a RightsContext to RightsSqlBuilder.
	 */
	@ApiOperation(value = "构建权限sql", notes = "构建权限sql")
	@Override
	public APIResult<String> buildCrossSqls(@ApiParam(name = "entityType", value = "权限配置类型", required = true)@RequestParam(name = "entityType", required = true)String entityType, 
			@ApiParam(name = "userId", value = "用户ID", required = true)@RequestParam(name = "userId", required = true)String userId){
		APIResult<String> result = new APIResult<String>();
		try{
			RightsConfigPo rightsConfig = rightsConfigRepository.getByKey(entityType);
			// A missing config is raised as a RuntimeException that names the entity type, and the
			// catch below converts it into the error result.
			if(BeanUtils.isEmpty(rightsConfig))throw new RuntimeException("请在权限配置配置【"+entityType+"】");
			
			String idKey = rightsConfig.getEntityIdKey();
			// A blank entity id key is replaced with "ID_" on the loaded config object itself
			// before the context is built, e.g. a config with entityIdKey "" yields a
			// RightsContext whose id key is "ID_".
			if(StringUtil.isEmpty(idKey)){
				rightsConfig.setEntityIdKey("ID_");
			}
			
			if(BeanUtils.isEmpty(rightsConfig))throw new RuntimeException("请在权限配置配置【"+entityType+"】");
			
			// RightsUtil.getOweRights turns the config's ownRights setting into the list of
			// RightsType values the SQL must cover.
			List<RightsType> rightTypes =  RightsUtil.getOweRights(rightsConfig.getOwnRights());
			// The context carries the user id plus the config's key, entity type and resolved id
			// key, which is everything RightsSqlBuilder receives besides the rights types.
			RightsContext rightsContext = new RightsContext(userId, rightsConfig.getKey(),rightsConfig.getEntityType(),rightsConfig.getEntityIdKey());
			String sql = RightsSqlBuilder.buildCrossSqls(rightTypes, rightsContext);
			result.setData(sql);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * Repeats the steps of buildCrossSqls to obtain the same SQL, then executes it and flattens
	 * the rows into one list of ids.
	 */
	@ApiOperation(value = "构建权限ID集合", notes = "构建权限ID集合")
	@Override
	public APIResult<List<Object>> buildCrossIds(@ApiParam(name = "entityType", value = "权限配置类型", required = true)@RequestParam(name = "entityType", required = true)String entityType, 
			@ApiParam(name = "userId", value = "用户ID", required = true)@RequestParam(name = "userId", required = true)String userId){
		APIResult<List<Object>> result = new APIResult<List<Object>>();
		try{
			RightsConfigPo rightsConfig = rightsConfigRepository.getByKey(entityType);
			if(BeanUtils.isEmpty(rightsConfig))throw new RuntimeException("请在权限配置配置【"+entityType+"】");
			
			String idKey = rightsConfig.getEntityIdKey();
			if(StringUtil.isEmpty(idKey)){
				rightsConfig.setEntityIdKey("ID_");
			}
			
			if(BeanUtils.isEmpty(rightsConfig))throw new RuntimeException("请在权限配置配置【"+entityType+"】");
			
			List<RightsType> rightTypes =  RightsUtil.getOweRights(rightsConfig.getOwnRights());
			RightsContext rightsContext = new RightsContext(userId, rightsConfig.getKey(),rightsConfig.getEntityType(),rightsConfig.getEntityIdKey());
			String sql = RightsSqlBuilder.buildCrossSqls(rightTypes, rightsContext);
			
			List<Object> ids = new ArrayList<Object>();
			// Each returned row is treated as a column-to-value map and all of its values are
			// appended in row order, so rows {ID_=a} and {ID_=b} give [a, b], while a row with two
			// columns contributes two entries with no column names.
			List<?> commonResult =  commonDao.query(sql);
			// A null or empty query result leaves ids as an empty list, so the data is an empty
			// list rather than null.
			if(BeanUtils.isNotEmpty(commonResult)){
				Map<String,Object> map = null;
				for (Object common : commonResult) {
					map = (Map<String, Object>) common;
					ids.addAll(map.values());
				}
			}
			result.setData(ids);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(), StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * Body-based variant of save: entity type, entity id and the rights string come from the
	 * RightsVo instead of separate request parameters.
	 */
	@ApiOperation(value = "保存权限数据", notes = "保存权限数据")
	public APIResult<Void> saveVo(
			@ApiParam(name = "rightsVo", value = "权限对象", required = true) @RequestBody(required = true) RightsVo rightsVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			RightsDef rightDef = rightsDefRepository.newInstance();
			rightDef.save(rightsVo.getEntityType(), rightsVo.getEntityId(),
					rightsVo.getRights());
			result.setMessage("保存权限定义成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(),
					StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
	
	/**
	 * entityIds is optional and is handed to delByIdType as received, null included; unlike the
	 * other write methods, no success message is set here.
	 */
	@ApiOperation(value = "删除权限数据", notes = "删除权限数据")
	public APIResult<Void> removeByTypeIds(
			@ApiParam(name = "entityType", value = "权限实体类型", required = true) @RequestParam(name = "entityType", required = true) String entityType,
			@ApiParam(name = "entityIds", value = "权限实体ID", required = false) @RequestParam(name = "entityIds", required = false) String[] entityIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			RightsDef rightDef = rightsDefRepository.newInstance();
			rightDef.delByIdType(entityType, entityIds);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RIGHTSDEF.getCode(),
					StateEnum.ERROR_SYSTEM_RIGHTSDEF.getText(), e);
		}
		return result;
	}
}
