/*
 * Manages stored scripts: it saves them, validates their syntax without running them, lists them,
 * builds tree nodes, fetches one and deletes several. Each call is wrapped in an APIResult, with
 * ERROR_COMMON_SCRIPT reported on any failure. Reads and writes go through CommonScriptRepository,
 * and category labels come from TypeRepository under the CAT_SCRIPT category key. A stored script
 * holds a type key in its category field. query and get overwrite that key with the type's display
 * name before returning, while genTreeJson keeps the keys and builds a flat list of type nodes
 * followed by script nodes. The two injected repositories are the only shared state.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ICommonScriptMgrService;
import com.lc.ibps.common.api.ICommonScriptService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.common.script.domain.CommonScript;
import com.lc.ibps.common.script.helper.CommonScriptVoBuilder;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;
import com.lc.ibps.common.script.repository.CommonScriptRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.Phases;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 常用脚本服务接口
 *
 */
@Api(tags = "常用脚本管理", value = "常用脚本管理")
@Service
public class CommonScriptProvider extends GenericProvider implements ICommonScriptService, ICommonScriptMgrService {
	/**
	 * Loads, queries and deletes scripts, and creates the CommonScript domain objects that carry
	 * create, update and delete.
	 */
	@Resource
	private CommonScriptRepository commonScriptRepository;
	/**
	 * Supplies the CAT_SCRIPT types used to turn a script's category key into a display name.
	 */
	@Resource
	private TypeRepository typeRepository;
	/**
	 * 保存常用脚本
	 */
	@ApiOperation(value = "保存常用脚本", notes = "保存常用脚本")
	public APIResult<Void> save(@ApiParam(name = "commonScriptPo", value = "常用脚本对象", required = true) @RequestBody(required = true) CommonScriptPo commonScriptPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.CommonScriptProvider.save()--->commonScriptPo: {}", commonScriptPo.toString());
			// The domain object wraps the submitted data; whether it is inserted or updated is
			// decided next, by the id alone.
			CommonScript commonScript = commonScriptRepository.newInstance(commonScriptPo);
		
			// A null or empty id means a new record, so create() runs; any other id means update()
			// runs against that existing record.
			if (StringUtil.isEmpty(commonScriptPo.getId())) {
				commonScript.create();
				result.setMessage("添加常用脚本成功");
			} else {
				commonScript.update();
				result.setMessage("更新常用脚本成功");
			}

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_COMMON_SCRIPT.getCode(), StateEnum.ERROR_COMMON_SCRIPT.getText(),
					e);
		}

		return result;
	}

	/**
	 * 校验脚本
	 */
	@ApiOperation(value = "校验脚本", notes = "校验脚本")
	public APIResult<Object> validateScript(@ApiParam(name = "script", value = "执行脚本", required = true) @RequestParam(name = "script", required = true) String script) {
		APIResult<Object> result = new APIResult<Object>();
		try {
			logger.info("com.lc.ibps.common.provider.CommonScriptProvider.validateScript()--->script: {}", script.toString());
			// 只校验语法：脚本被解析，不被执行
			CompilationUnit unit = new CompilationUnit();
			// Script.groovy is the name the source carries inside the unit; the text that gets
			// parsed is the request's script.
			unit.addSource("Script.groovy", script);
			// Compiling stops at the PARSING phase, so a syntax error throws and lands in the
			// catch below, and no class is generated or run.
			unit.compile(Phases.PARSING);
			// These variables are set only when parsing succeeds; on a syntax error the caller
			// gets the exception result from the catch, not hasError set to true.
			result.addVariable("hasError", false);
			result.addVariable("errorMsg", "");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_COMMON_SCRIPT.getCode(), StateEnum.ERROR_COMMON_SCRIPT.getText(),
					e);
		}

		return result;
	}
	
	/**
	 * 查询常用脚本列表
	 */
	@ApiOperation(value = "查询常用脚本列表", notes = "查询常用脚本列表")
	public APIResult<APIPageList<CommonScriptPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<CommonScriptPo>> result = new APIResult<APIPageList<CommonScriptPo>>();
		try {
			logger.info("com.lc.ibps.common.provider.CommonScriptProvider.query()--->params: {}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQueryFilter(request);
			List<CommonScriptPo> commonScriptList = commonScriptRepository.query(queryFilter);
			// Replaces keys in place on the queried objects, so the returned category fields hold
			// type names rather than keys.
			replaceCatTypeName(commonScriptList);
			APIPageList<CommonScriptPo> apiPageList = getAPIPageList(commonScriptList);
			result.setData(apiPageList);
			result.setMessage("获取常用脚本列表成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_COMMON_SCRIPT.getCode(), StateEnum.ERROR_COMMON_SCRIPT.getText(),
					e);
		}

		return result;
	}

	/**
	 * 查询常用脚本列表
	 */
	@ApiOperation(value = "查询常用脚本列表", notes = "查询常用脚本列表")
	public APIResult<APIPageList<CommonScriptVo>> genTreeJson(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<CommonScriptVo>> result = new APIResult<APIPageList<CommonScriptVo>>();
		try {
			logger.info("com.lc.ibps.common.provider.CommonScriptProvider.genTreeJson()--->params: {}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQueryFilter(request);
			List<CommonScriptPo> commonScriptList = commonScriptRepository.query(queryFilter);
			// Unlike query, categories are not replaced here: genCommonScriptVo receives the raw
			// keys and passes a key-to-type map to the builder.
			APIPageList<CommonScriptVo> apiPageList = getAPIPageList(genCommonScriptVo(commonScriptList));
			result.setData(apiPageList);
			result.setMessage("获取常用脚本列表成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_COMMON_SCRIPT.getCode(), StateEnum.ERROR_COMMON_SCRIPT.getText(),
					e);
		}

		return result;
	}
	
	/**
	 * 查询常用脚本
	 */
	@ApiOperation(value = "查询常用脚本", notes = "查询常用脚本")
	public APIResult<CommonScriptPo> get(@ApiParam(name = "commonScriptId", value = "常用脚本id", required = true) @RequestParam(name = "commonScriptId", required = true) String commonScriptId) {
		APIResult<CommonScriptPo> result = new APIResult<CommonScriptPo>();
		try {
			logger.info("com.lc.ibps.common.provider.CommonScriptProvider.get()--->commonScriptId: {}", commonScriptId);
			// This runs before and regardless of the id check, so typeList is in the result even
			// when data is null.
			List<TypePo> typeList = typeRepository.findByCategoryKey(CategoryConstants.CAT_SCRIPT.key());
			CommonScriptPo commonScript = null;
			// With an empty id, or an id the repository does not find, data stays null and the
			// message still reports success.
			if (StringUtil.isNotEmpty(commonScriptId)) {
				commonScript = commonScriptRepository.get(commonScriptId);
				if(null != commonScript) {
					// Looks up the type whose key equals the script's category; when no type
					// matches, the key is left as it is.
					TypePo type = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_SCRIPT.key(),
							commonScript.getCategory());
					if (null != type) {
						commonScript.setCategory(type.getName());
					}
				}
			}
			result.setData(commonScript);
			result.addVariable("typeList", typeList);
			result.setMessage("获取常用脚本成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_COMMON_SCRIPT.getCode(), StateEnum.ERROR_COMMON_SCRIPT.getText(),
					e);
		}

		return result;
	}

	/**
	 * 删除常用脚本
	 */
	@ApiOperation(value = "删除常用脚本", notes = "删除常用脚本")
	public APIResult<Void> remove(@ApiParam(name = "commonScriptIds", value = "分类标识id数组", required = true) @RequestParam(name = "commonScriptIds", required = true) String[] commonScriptIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.CommonScriptProvider.remove()--->commonScriptIds: {}", Arrays.toString(commonScriptIds));
			// A fresh domain object is enough here because deleteByIds takes the ids directly
			// rather than using instance data.
			CommonScript commonScript = commonScriptRepository.newInstance();
			commonScript.deleteByIds(commonScriptIds);
			result.setMessage("删除常用脚本成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_COMMON_SCRIPT.getCode(), StateEnum.ERROR_COMMON_SCRIPT.getText(),
					e);
		}

		return result;
	}
	
	/**
	 * 
	 *<pre>
	 * 替换脚本分类名称
	 *</pre>
	 * @param commonScriptList
	 */
	private void replaceCatTypeName(List<CommonScriptPo> commonScriptList) {
		// All CAT_SCRIPT types are loaded once per call and matched against each script, so the
		// work grows as the number of scripts times the number of types.
		List<TypePo> typeList = typeRepository.findByCategoryKey(CategoryConstants.CAT_SCRIPT.key());
		for (CommonScriptPo commonScript : commonScriptList) {
			for (TypePo type : typeList) {
				// Compares each type's key with the script's category and, on a match, overwrites
				// the category with that type's name; scripts with no matching type keep their
				// key.
				if(type.getTypeKey().equals(commonScript.getCategory())) {
					commonScript.setCategory(type.getName());
				}
			}
		}
	}
	
	/**
	 * 
	 *<pre>
	 * 生成CommonScriptVo
	 *</pre>
	 * @param commonScriptList
	 */
	private List<CommonScriptVo> genCommonScriptVo(List<CommonScriptPo> commonScriptList) {
		List<CommonScriptVo> commonScriptVoList = new ArrayList<CommonScriptVo>();
		if (null != commonScriptList) {
			// Type nodes are added first, in repository order, then every script node, so 2 types
			// and 3 scripts yield 5 entries, with the types at indexes 0 and 1.
			List<TypePo> typeList = typeRepository.findByCategoryKey(CategoryConstants.CAT_SCRIPT.key());
			Map<String,TypePo> map = new HashMap<String, TypePo>();
			for (TypePo type : typeList) {
				CommonScriptVo tmpVo = CommonScriptVoBuilder.buildByType(type);
				commonScriptVoList.add(tmpVo);
				// If two types share a key, the later one wins in the map, though both still get a
				// node.
				map.put(type.getTypeKey(), type);
			}
			for (CommonScriptPo commonScript : commonScriptList) {
				CommonScriptVo tmpVo = CommonScriptVoBuilder.buildByCommonScript(commonScript,map);
				commonScriptVoList.add(tmpVo);
			}
			return commonScriptVoList;
		}
		// A null input list gives null rather than an empty list, while an empty input list still
		// returns the type nodes.
		return null;
	}
	
	
}
