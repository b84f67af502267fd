/*
 * Spring service, annotated for Swagger, that saves, lists, reads and deletes script records, and
 * checks that a class, bean and method signature given as text can be resolved. Each public method
 * builds an APIResult, does its work inside a try block, and hands any exception to
 * setExceptionResult with the ERROR_SCRIPT_INFO state code and text. The list and single-record
 * reads replace each record's stored type key with the display name of the matching type in the
 * script category, which is looked up through typeRepository. The validation check goes through
 * its steps in order and stops at the first failure.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IScriptInfoMgrService;
import com.lc.ibps.common.api.IScriptInfoService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.common.script.domain.ScriptInfo;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;
import com.lc.ibps.common.script.repository.ScriptInfoRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 脚本管理实现类
 */
@Api(tags = "脚本管理", value = "脚本管理")
@Service
public class ScriptInfoProvider extends GenericProvider implements IScriptInfoService, IScriptInfoMgrService {

	/**
	 * Source of ScriptInfo domain models and of stored script records, for reads, saves and
	 * deletes.
	 */
	@Resource
	private ScriptInfoRepository scriptInfoRepository;

	/**
	 * Supplies the category types whose names replace type keys on records that are read.
	 */
	@Resource
	private TypeRepository typeRepository;

	@ApiOperation(value = "保存脚本管理", notes = "保存脚本管理")
	@Override
	public APIResult<Void> save(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) ScriptInfoPo scriptInfo) {
		APIResult<Void> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.common.provider.ScriptInfoProvider.save()--->scriptInfoPo={}", scriptInfo.toString());
			// The posted record is wrapped into a ScriptInfo domain model, and the save goes
			// through that model rather than straight through the repository.
			ScriptInfo model = scriptInfoRepository.newInstance(scriptInfo);
			model.save();
			result.setMessage("保存脚本管理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询脚本管理列表", notes = "查询脚本管理列表")
	@Override
	public APIResult<APIPageList<ScriptInfoPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<ScriptInfoPo>> result = new APIResult<>();
		try {
			// The parameters are logged only when present, so an empty request logs an empty
			// string instead of calling toString on nothing.
			logger.info("com.lc.ibps.common.provider.ScriptInfoProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQueryFilter(request);
			List<ScriptInfoPo> scriptInfoList = scriptInfoRepository.query(queryFilter);
			// Type names are replaced before the list is wrapped into a page, so the page carries
			// display names rather than keys.
			replaceCatTypeName(scriptInfoList);
			APIPageList<ScriptInfoPo> resultList = getAPIPageList(scriptInfoList);
			result.setData(resultList);
			result.setMessage("查询脚本管理列表成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询脚本管理", notes = "查询脚本管理")
	@Override
	public APIResult<ScriptInfoPo> get(@ApiParam(name = "scriptInfoId", value = "脚本管理id", required = true) @RequestParam(name = "scriptInfoId", required = true) String scriptInfoId) {
		APIResult<ScriptInfoPo> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.common.provider.ScriptInfoProvider.get()--->scriptInfoId={}", scriptInfoId.toString());
			ScriptInfoPo scriptInfoPo = scriptInfoRepository.get(scriptInfoId);
			// An unknown id leaves the data null, and the call still reports success.
			if (null != scriptInfoPo) {
				// 类型名称
				TypePo typePo = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_SCRIPT.key(), scriptInfoPo.getType());
				// The returned object carries the category type's display name in place of its
				// stored type key; a key without a type stays as it is.
				if (null != typePo) {
					scriptInfoPo.setType(typePo.getName());
				}
			}
			result.setData(scriptInfoPo);
			result.setMessage("获取脚本管理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "批量删除脚本管理", notes = "批量删除脚本管理")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "scriptInfoIds", value = "脚本管理id数组", required = true) @RequestParam(name = "scriptInfoIds", required = true) String[] scriptInfoIds) {
		APIResult<Void> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.common.provider.ScriptInfoProvider.remove()--->scriptInfoIds={}", Arrays.toString(scriptInfoIds));
			// A model with no record behind it is enough here, because it only carries the bulk
			// delete by ids.
			ScriptInfo model = scriptInfoRepository.newInstance();
			model.deleteByIds(scriptInfoIds);
			result.setMessage("删除脚本管理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "校验方法一致性", notes = "校验方法一致性")
	@Override
	@SuppressWarnings("rawtypes")
	public APIResult<Void> validation(@ApiParam(name = "className", value = "类名", required = true) @RequestParam(name = "className", required = true) String className,
										@ApiParam(name = "methodName", value = "方法名", required = true) @RequestParam(name = "methodName", required = true) String methodName,
										@ApiParam(name = "classInsName", value = "", required = true) @RequestParam(name = "classInsName", required = true) String classInsName,
										@ApiParam(name = "returnType", value = "返回类型", required = true) @RequestParam(name = "returnType", required = true) String returnType,
										@ApiParam(name = "argument", value = "脚本管理参数数组", required = false) @RequestParam(name = "argument", required = false) String argument) {
		APIResult<Void> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.common.provider.ScriptInfoProvider.validation()--->className={}, methodName={}, classInsName={}, returnType={}, argument={}", className, methodName, classInsName, returnType, argument);
			// Every missing input is collected before failing, joined by "|"; for example, an
			// empty class name and an empty return type give "类名为空|返回类型为空".
			StringBuilder errorMessage = new StringBuilder();
			if (StringUtil.isEmpty(className)) {
				errorMessage.append("类名为空").append("|");
			}
			if (StringUtil.isEmpty(methodName)) {
				errorMessage.append("方法名为空").append("|");
			}
			if (StringUtil.isEmpty(classInsName)) {
				errorMessage.append("对象名为空").append("|");
			}
			if (StringUtil.isEmpty(returnType)) {
				errorMessage.append("返回类型为空").append("|");
			}
			if (errorMessage.length() > 0) {
				// Drops the trailing "|" left by the last appended message.
				errorMessage.setLength(errorMessage.length() - 1);
				throw new RuntimeException(errorMessage.toString());
			}
			// 1. 校验类是否存在
			Class<?> cls = null;
			try {
				cls = loadClass(className);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("类名【" + className + "】不正确，请填写完整的类路径");
			}
			// 2. 校验对象是否存在
			Object classIns = AppUtil.getBean(classInsName);
			if (BeanUtils.isEmpty(classIns)) {
				throw new RuntimeException("对象【" + classInsName + "】不存在");
			}
			// 3. 校验返回类型是否存在
			Class<?> rtcls = null;
			try {
				rtcls = loadClass(returnType);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("返回类型【" + returnType + "】不正确，请填写完整的类路径");
			}
			Class<?>[] paramTypeArr = null;
			// When argument is absent or is not a JSON array, paramTypeArr stays null, and the
			// lookup below then looks for a method with no parameters.
			if (JsonUtil.isJsonArray(argument)) {
				JSONArray args = JSONArray.fromObject(argument);
				paramTypeArr = new Class[args.size()];
				Class<?> paramType = null;
				// 4. 校验参数类型
				for (int i = 0, ln = args.size(); i < ln; i++) {
					JSONObject arg = args.getJSONObject(i);
					// Each array element must be an object whose "paramType" holds a full class
					// name, as in [{"paramType":"java.lang.String"}]; position i in the array
					// becomes parameter i.
					String paramClassName = arg.getString("paramType");
					try {
						paramType = loadClass(paramClassName);
					} catch (ClassNotFoundException e) {
						throw new RuntimeException("参数类型【" + paramClassName + "】不正确，请填写完整的类路径");
					}
					paramTypeArr[i] = paramType;
				}
			}
			// 5. 方法名是否存在
			Method method = org.springframework.beans.BeanUtils.findMethod(cls, methodName, paramTypeArr);
			if (BeanUtils.isEmpty(method)) {
				throw new RuntimeException("方法名【" + methodName + "】返回类型【" + returnType + "】不存在");
			}
			//6. 校验返回类型是否一致
			Class<?> rtTypeCls = method.getReturnType();
			// Classes are compared by name, so the declared return type must match exactly; a
			// method that returns java.util.ArrayList fails a check for java.util.List.
			if (!rtcls.getName().equals(rtTypeCls.getName())) {
				throw new RuntimeException("返回类型【" + rtcls.getName() + "】不匹配【" + rtTypeCls.getName() + "】");
			}
			result.setMessage("校验方法一致性成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SCRIPT_INFO.getCode(), StateEnum.ERROR_SCRIPT_INFO.getText(), e);
		}
		return result;
	}
	
	/**
	 * 按类名查找类，不执行类的初始化
	 * @param name
	 * @return
	 * @throws ClassNotFoundException
	 */
	private Class<?> loadClass(String name) throws ClassNotFoundException {
		// Passing false means the named class is loaded without running its static initializers.
		// Class.forName resolves only class names, so a primitive name such as "int" ends in
		// ClassNotFoundException.
		return Class.forName(name, false, ScriptInfoProvider.class.getClassLoader());
	}

	/**
	 * 替换分类类型名称
	 * @param scriptInfoList
	 */
	private void replaceCatTypeName(List<ScriptInfoPo> scriptInfoList) {
		// All script-category types are fetched once per call and then matched against every
		// record in memory.
		List<TypePo> typeList = typeRepository.findByCategoryKey(CategoryConstants.CAT_SCRIPT.key());
		for (ScriptInfoPo scriptInfoPo : scriptInfoList) {
			// 类型名称
			for(TypePo typePo : typeList) {
				// Matching is by exact type key; a record whose type is null or matches no key
				// keeps its stored value.
				if(typePo.getTypeKey().equals(scriptInfoPo.getType())) {
					scriptInfoPo.setType(typePo.getName());
				}
			}
		}
	}


}
