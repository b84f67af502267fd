/*
 * Spring service exposing subsystem list, lookup, create, delete and per-user endpoints backed by
 * SubSystemRepository. Every endpoint builds an APIResult, logs its input and runs its work in a
 * try block. Any exception is turned into the ERROR_SYSTEM_SUBSYSTEM code and text on the result
 * instead of being thrown. The unpaged find path goes through the private query helper, which
 * drops records that are parents of other returned records but keeps the record whose id equals
 * defaultSystemId. The current user's subsystems come from ISubSysQueryService as a JSON string
 * that is parsed into SubSystemPo objects.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.auth.service.ISubSysQueryService;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ISubSystemMgrService;
import com.lc.ibps.common.api.ISubSystemService;
import com.lc.ibps.org.auth.builder.SubSytemBuilder;
import com.lc.ibps.org.auth.domain.SubSystem;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 子系统
 */
@Api(tags = "子系统管理", value = "子系统管理")
@Service
public class SubSystemProvider extends GenericProvider implements ISubSystemService, ISubSystemMgrService {
	@Resource
	private SubSystemRepository subSystemRepository;
	@Resource
	private ISubSysQueryService subSysQueryService;
    /** 默认系统Id */
	private String defaultSystemId = AppUtil.getProperty("auth.subsys.default.id", "1");

	@Override
	@ApiOperation(value = "获取子系统列表", notes = "获取子系统列表")
	public APIResult<APIPageList<SubSystemPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SubSystemPo>> result = new APIResult<>();
		List<APIRequestParameter> parameters = request.getParameters();
		// When there are no parameters, an empty string is logged in their place.
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.query()--->params: {}", BeanUtils.isNotEmpty(parameters) ? parameters.toString() : "");
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<SubSystemPo> list = subSystemRepository.query(queryFilter);
			// The whole repository result is wrapped as a page; paging itself is whatever the
			// query filter carried into the repository call.
			APIPageList<SubSystemPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			// On failure the data is never set, so callers must check the result state rather than
			// expect an empty page.
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取子系统列表(不分页)", notes = "获取子系统列表(不分页)")
	public APIResult<List<SubSystemPo>> find(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<SubSystemPo>> result = new APIResult<>();
		List<APIRequestParameter> parameters = request.getParameters();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.find()--->params: {}", BeanUtils.isNotEmpty(parameters) ? parameters.toString() : "");
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Resolves to the private query(QueryFilter) overload, not the API method above, so
			// paging is cleared and parent records are filtered out.
			List<SubSystemPo> list = query(queryFilter);
			result.setData(list);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取所有的子系统", notes = "获取所有的子系统")
	public APIResult<List<SubSystemPo>> findAllSubSystem() {
		APIResult<List<SubSystemPo>> result = new APIResult<>();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.findAllSubSystem()--->");
		try {
			List<SubSystemPo> list = subSystemRepository.findAll();
			result.setData(list);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取树资源", notes = "获取树资源")
	public APIResult<List<SubSystemPo>> findTreeData() {
		APIResult<List<SubSystemPo>> result = new APIResult<>();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.findTreeData()--->");
		try {
			List<SubSystemPo> subSystemList = subSystemRepository.findAll();
			// The root record and the tree build are added only when at least one subsystem
			// exists; an empty table yields an empty list with no root.
			if (BeanUtils.isNotEmpty(subSystemList)) {
				// The fetched record is appended to the list, so the tree build sees it alongside
				// the stored subsystems.
				SubSystemPo subSystemPo = subSystemRepository.getRoot("0");
				subSystemList.add(subSystemPo);
				SubSytemBuilder.build(subSystemList);
			}
			result.setData(subSystemList);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取子系统", notes = "获取子系统")
	public APIResult<SubSystemPo> getSubSystem(
			@ApiParam(name = "systemId", value = "子系统id", required = true)
			@RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<SubSystemPo> result = new APIResult<>();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.getSubSystem()--->systemId: {}", systemId);
		try {
			SubSystemPo subSystemPo = subSystemRepository.get(systemId);
			SubSytemBuilder.build(subSystemPo);
			result.setData(subSystemPo);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取默认子系统", notes = "获取默认子系统")
	public APIResult<SubSystemPo> getDefaultSystem(
			@ApiParam(name = "parentId", value = "父id", required = true)
            @RequestParam(name = "parentId", required = true) String parentId) {
		APIResult<SubSystemPo> result = new APIResult<>();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.getDefaultSystem()--->parentId: {}", parentId);
		try {
            // Used as the parent name when no record exists for parentId.
            String parentName = "无";
			// Returns an unsaved template for a new child form: no id, local flag on and a default
			// icon class, with only the parent filled in.
			SubSystemPo subSystemPo = new SubSystemPo();
			subSystemPo.setParentId(parentId);
			subSystemPo.setIsLocal(true);
			subSystemPo.setLogo("fa fa-cogs");
			SubSystemPo parent = subSystemRepository.get(parentId);
			if (BeanUtils.isEmpty(parent)) {
				subSystemPo.setParentName(parentName);
			} else {
				subSystemPo.setParentName(parent.getName());
			}
			result.setData(subSystemPo);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "获取用户子系统", notes = "获取用户子系统")
	public APIResult<List<SubSystemPo>> findCurrentUserSubSystem() {
		APIResult<List<SubSystemPo>> result = new APIResult<>();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.findCurrentUserSubSystem()--->");
		try {
			// The super-user flag and account from the request context decide which subsystems the
			// query service returns, as a JSON array string.
			String subsystemListstr = subSysQueryService.getSubsystemListByUser(ContextUtil.isSuper(), ContextUtil.getCurrentUserAccount());
			List<SubSystemPo> subsystemList = JacksonUtil.getDTOList(subsystemListstr, SubSystemPo.class);
			result.setData(subsystemList);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "保存", notes = "保存子系统")
	public APIResult<Void> save(
			@ApiParam(name = "subSystemPo", value = "子系统对象", required = true)
			@RequestBody(required = true) SubSystemPo subSystemPo) {
		APIResult<Void> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.common.provider.SubSystemProvider.save()--->subSystemPo: {}", subSystemPo.toString());
			SubSystem subSystem = subSystemRepository.newInstance(subSystemPo);
			subSystem.save();
			result.setMessage("保存子系统信息成功");
            // The id is read from the request object after save returns, so the caller gets
            // whatever id that object holds at that point.
            result.addVariable("id", subSystemPo.getId());
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "删除子系统", notes = "删除子系统")
	public APIResult<Void> remove(
			@ApiParam(name = "systemIds", value = "子系统id数组", required = true)
			@RequestParam(name = "systemIds", required = true) String[] systemIds,
			@ApiParam(name = "cascade", value = "是否级联删除下级节点", required = false)
			@RequestParam(required = false, defaultValue = "false", name = "cascade") boolean cascade) {
		APIResult<Void> result = new APIResult<>();
		logger.info("com.lc.ibps.common.provider.SubSystemProvider.remove()--->systemIds: {}, cascade: {}", ArrayUtil.toString(systemIds), cascade);
		try {
			SubSystem subSystem = subSystemRepository.newInstance();
			// With cascade left at its default of false, only the listed ids are passed for
			// deletion without their descendants.
			subSystem.deleteByIds(systemIds, cascade);
			result.setMessage("删除子系统成功");
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SYSTEM_SUBSYSTEM.getCode(), StateEnum.ERROR_SYSTEM_SUBSYSTEM.getText(), e);
		}
		return result;
	}


	/**
	 * 不分页查询子系统，去掉作为父节点的数据，并保留默认子系统
	 */
	private List<SubSystemPo> query(QueryFilter queryFilter){
		((DefaultQueryFilter)queryFilter).setPage(null);
		// The previous line cleared the page, so this returns every match; the cast fails for any
		// filter that is not a DefaultQueryFilter, and find's catch reports it.
		List<SubSystemPo> subSystemLists = subSystemRepository.query(queryFilter);
		if(BeanUtils.isEmpty(subSystemLists)){
			// The shared immutable empty list is returned, so callers must not add to it.
			return Collections.EMPTY_LIST;
		}
		List<SubSystemPo> list = new ArrayList<>();
		// The default subsystem is collected before parent filtering so it survives even when
		// other records list it as their parent.
		for(SubSystemPo subSystemPo : subSystemLists){
			if(subSystemPo.getId().equals(this.defaultSystemId)){
				list.add(subSystemPo);
			}
		}

		// Example with defaultSystemId "1": records A(id 1, parent 0), B(id 2, parent 1), C(id 3,
		// parent 1) give parent ids {0, 1}. The filter drops A and returns [B, C], and appending
		// the saved default gives [B, C, A].
		List<SubSystemPo> subSystemList = getFilterParent(subSystemLists);
		subSystemList.addAll(list);

		List<SubSystemPo> res = new ArrayList<>();
		for(SubSystemPo subSystemPo : subSystemList){
			// When the default record is not a parent it appears twice, once from the filter and
			// once from the append; this contains check, based on SubSystemPo equality, keeps the
			// first copy and preserves order.
			if(!res.contains(subSystemPo)){
				res.add(subSystemPo);
			}
		}

		return res;
	}

	/**
	 * 过滤掉作为其他子系统父节点的数据
	 */
	private List<SubSystemPo> getFilterParent(List<SubSystemPo> subSystemLists){
		// The first pass collects each distinct parentId, null included if present, and the second
		// keeps only records whose id is not among them. This leaves the leaves of the returned
		// set in their original order; a record whose parent lies outside the set is still kept.
		List<SubSystemPo> subSystemList = new ArrayList<>();
		List<String> pids = new ArrayList<>();
		for(SubSystemPo subSystemPo : subSystemLists){
			if(!pids.contains(subSystemPo.getParentId())){
				pids.add(subSystemPo.getParentId());
			}
		}

		for(SubSystemPo subSystemPo : subSystemLists){
			if(!pids.contains(subSystemPo.getId())){
				subSystemList.add(subSystemPo);
			}
		}
		return subSystemList;
	}
}
