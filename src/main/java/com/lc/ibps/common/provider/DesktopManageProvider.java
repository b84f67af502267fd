/*
 * Serves desktop layout management over the API: paged listing, lookup by id, layout assembly for
 * a given column list, saving and batch deletion. Each method builds an APIResult. Reads call
 * DesktopManageRepository directly, while writes go through a DesktopManage domain object created
 * by the repository's newInstance. Every method catches any exception and records the
 * ERROR_SYSTEM_DESKTOP code and text through setExceptionResult, so callers must check the result
 * state rather than expect a thrown error. Listing and single lookups pass their records through
 * DesktopManageHelper.fillGroupName before returning them; getLayout does not.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IDesktopManageMgrService;
import com.lc.ibps.common.api.IDesktopManageService;
import com.lc.ibps.common.desktop.domain.DesktopManage;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopManagePo;
import com.lc.ibps.common.desktop.repository.DesktopManageRepository;
import com.lc.ibps.common.desktop.util.DesktopManageHelper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
* <pre>
 * 描述：IDesktopManage 服务接口
 * </pre>
 */
@Api(tags = "桌面布局 管理", value = "桌面布局 管理")
@Service
public class DesktopManageProvider extends GenericProvider implements IDesktopManageService,IDesktopManageMgrService{

	@Resource
	private DesktopManageRepository desktopManageRepository;

	/**
	 * 桌面布局管理列表(分页条件查询)
	 */
	@Override
	@ApiOperation(value = "桌面布局管理列表(分页条件查询)数据",
			notes = "桌面布局管理列表(分页条件查询)数据")
	public APIResult<APIPageList<DesktopManagePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<DesktopManagePo>> result = new APIResult<APIPageList<DesktopManagePo>>();
		try {
			// getQueryFilter, inherited from GenericProvider, turns the request's paging and
			// condition parameters into the filter the repository expects.
			QueryFilter queryFilter = getQueryFilter(request);
			// Filters only by the request's conditions; unlike queryList, no user id is passed, so
			// the result does not depend on who is logged in.
			List<DesktopManagePo> list = desktopManageRepository.query(queryFilter);
			// 填充组名称
			DesktopManageHelper.fillGroupName(list);
			// Wrapping happens after fillGroupName, so the paged data already carries the group
			// names.
			APIPageList<DesktopManagePo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (final Exception e) {
			// Any failure in filter building, querying or name filling lands here, and the result
			// goes back with the desktop error code instead of data.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}
	
	/**
	 * 桌面布局管理列表(分页条件查询)
	 */
	@Override
	@ApiOperation(value = "桌面布局管理列表(分页条件查询)数据",
			notes = "桌面布局管理列表(分页条件查询)数据")
	public APIResult<APIPageList<DesktopManagePo>> queryList(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<DesktopManagePo>> result = new APIResult<APIPageList<DesktopManagePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// The current user's id comes from the request context, so two users sending the same
			// filter can get different lists, as the repository decides.
			List<DesktopManagePo> list = desktopManageRepository.queryList(queryFilter, ContextUtil.getCurrentUserId());
			// 填充组名称
			DesktopManageHelper.fillGroupName(list);
			APIPageList<DesktopManagePo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (final Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	/**
	 * 获取布局管理信息
	 */
	@ApiOperation(value = "获取布局管理信息",
			notes = "获取布局管理信息")
	@Override
	public APIResult<DesktopManagePo> getLayout(@ApiParam(name = "desktopManageId", value = "桌面栏目id", required = true) @RequestParam(name = "desktopColumnId", required = true) String desktopManageId,
			@ApiParam(name = "columnList", value = "栏目信息列表", required = true) @RequestParam(name = "columnList", required = true) List<DesktopColumnPo> columnList) {
		APIResult<DesktopManagePo> result = new APIResult<DesktopManagePo>();
		try {
			// The repository combines the stored layout with the supplied column list; this path
			// skips fillGroupName, so group names are not added here.
			DesktopManagePo desktopManage = desktopManageRepository.getLayout(desktopManageId, columnList);
			result.setData(desktopManage);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 查询布局管理信息
	 */
	@ApiOperation(value = "查询布局管理信息",
			notes = "根据传入id查询，并返回桌面布局管理信息")
	@Override
	public APIResult<DesktopManagePo> get(@ApiParam(name = "desktopManageId", value = "桌面布局管理id", required = true) @RequestParam(name = "desktopColumnId", required = true) String desktopManageId) {
		APIResult<DesktopManagePo> result = new APIResult<DesktopManagePo>();
		try {
			// The record is loaded by the id passed in, then enriched with its group name before
			// it is returned.
			DesktopManagePo desktopManage = desktopManageRepository.get(desktopManageId);
			// 填充组名称
			DesktopManageHelper.fillGroupName(desktopManage);
			result.setData(desktopManage);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 保存
	 */
	@ApiOperation(value = "保存",
			notes = "保存桌面布局管理")
	@Override
	public APIResult<Void> save(@ApiParam(name = "desktopManagePo", value = "布局管理对象", required = true) @RequestBody(required = true) DesktopManagePo desktopManagePo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance wraps the posted object in a domain object whose save() persists it.
			DesktopManage desktopManage = desktopManageRepository.newInstance(desktopManagePo);
			desktopManage.save();
			result.setMessage("保存桌面布局管理成功");
			// The id is read from the posted object after save() returns, so it reports whatever
			// id the object holds at that point.
			result.addVariable("id", desktopManagePo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 删除
	 */
	@ApiOperation(value = "删除",
			notes = "删除桌面布局管理")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "desktopManageIds", value = "桌面管理id数组", required = true) @RequestParam(name = "desktopColumnIds", required = true) String[] desktopManageIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An empty domain instance is enough here because deleteByIds works only from the id
			// array.
			DesktopManage desktopManage = desktopManageRepository.newInstance();
			desktopManage.deleteByIds(desktopManageIds);
			result.setMessage("删除桌面布局管理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}



}
