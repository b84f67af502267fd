/*
 * Serves the per-user desktop layout API: paged listing, lookup, layout assembly, saving, single
 * and batch deletion, and fetching the current user's desktop for a subsystem. Every method wraps
 * its outcome in an APIResult and turns any exception into the ERROR_SYSTEM_DESKTOP code and text
 * through setExceptionResult. Reads go to DesktopMyLayoutRepository, while saves and deletes go
 * through a DesktopMyLayout domain object built by newInstance. The current user comes from
 * ContextUtil. getLayout and saveLayout read the subsystem alias from the current request through
 * SubSystemUtil, while getMyDesktop and getMyLayout take it as a parameter.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.auth.common.utils.SubSystemUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IDesktopMyLayoutMgrService;
import com.lc.ibps.common.api.IDesktopMyLayoutService;
import com.lc.ibps.common.desktop.domain.DesktopMyLayout;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopMyLayoutPo;
import com.lc.ibps.common.desktop.repository.DesktopMyLayoutRepository;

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
 * 描述：IDesktopMyLayout 服务接口
 * </pre>
 */
@Api(tags = "我的桌面布局管理", value = "我的桌面布局管理 ")
@Service
public class DesktopMyLayoutProvider extends GenericProvider implements IDesktopMyLayoutService,IDesktopMyLayoutMgrService{

	/**
	 * Injected by name and shared by all methods; no request data is stored on the provider.
	 */
	@Resource
	private DesktopMyLayoutRepository desktopMyLayoutRepository;

	/**
	 * 我的桌面布局列表(分页条件查询)
	 */
	@Override
	@ApiOperation(value = "我的桌面布局列表(分页条件查询)数据",
			notes = "我的桌面布局列表(分页条件查询)数据")
	public APIResult<APIPageList<DesktopMyLayoutPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<DesktopMyLayoutPo>> result = new APIResult<APIPageList<DesktopMyLayoutPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Only the filter's conditions narrow the list; this method adds no restriction by
			// user or subsystem.
			List<DesktopMyLayoutPo> list = desktopMyLayoutRepository.query(queryFilter);
			// getAPIPageList, from GenericProvider, wraps the list together with its paging
			// details for the response.
			APIPageList<DesktopMyLayoutPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (final Exception e) {
			// Exceptions never leave the method; the caller sees the desktop error code and text
			// in the result instead.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}
	

	/**
	 * 查询我的桌面布局信息
	 */
	@ApiOperation(value = "查询我的桌面布局信息",
			notes = "根据传入id查询，并返回我的桌面布局信息")
	@Override
	public APIResult<DesktopMyLayoutPo> get( @ApiParam(name = "desktopMyLayoutId", value = "我的桌面布局id", required = true) @RequestParam(name = "desktopMyLayoutId", required = true) String desktopMyLayoutId) {
		APIResult<DesktopMyLayoutPo> result = new APIResult<DesktopMyLayoutPo>();
		try {
			DesktopMyLayoutPo desktopMyLayout = desktopMyLayoutRepository.get(desktopMyLayoutId);
			result.setData(desktopMyLayout);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	/**
	 * 获取我的桌面布局信息
	 */
	@ApiOperation(value = "获取我的桌面布局信息",
			notes = "根据传入栏目信息列表查询，返回我的桌面布局信息")
	@Override
	public APIResult<DesktopMyLayoutPo> getLayout(@ApiParam(name = "columnList", value = "栏目信息列表", required = true) @RequestParam(name = "columnList", required = true) List<DesktopColumnPo> columnList) {
		APIResult<DesktopMyLayoutPo> result = new APIResult<DesktopMyLayoutPo>();
		try {
			// If no current user object is available, user.getUserId() below throws inside the
			// try, and the caller gets the desktop error result.
			User user = ContextUtil.getCurrentUser();
			// The alias is derived from the current HTTP request, not from a parameter, so the
			// layout matches the subsystem the call was made from.
			String systemAlias = SubSystemUtil.getCurrentSystemAlias(super.getRequest());
			// The repository receives subsystem, user and column list together and returns the
			// assembled layout for that combination.
			DesktopMyLayoutPo desktopMyLayout = desktopMyLayoutRepository.getLayout(systemAlias, user.getUserId(), columnList);
			result.setData(desktopMyLayout);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 保存我的桌面布局
	 */
	@ApiOperation(value = "保存我的桌面布局",
			notes = "保存我的桌面布局")
	@Override
	public APIResult<Void> save(@ApiParam(name = "desktopMyLayoutPo", value = "我的桌面布局对象", required = true) @RequestBody(required = true) DesktopMyLayoutPo desktopMyLayoutPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Unlike saveLayout, this path does not set the subsystem alias, so the object is
			// saved with whatever sysAlias the caller sent.
			DesktopMyLayout desktopMyLayout = desktopMyLayoutRepository.newInstance(desktopMyLayoutPo);
			desktopMyLayout.save();
			result.setMessage("保存我的桌面布局成功");
			result.addVariable("id", desktopMyLayoutPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 保存首页布局
	 */
	@ApiOperation(value = "保存首页布局",
			notes = "保存首页布局")
	@Override
	public APIResult<Void> saveLayout(@ApiParam(name = "desktopMyLayoutPo", value = "我的桌面布局对象", required = true) @RequestBody(required = true) DesktopMyLayoutPo desktopMyLayoutPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			String systemAlias = SubSystemUtil.getCurrentSystemAlias(getRequest());
			// Any sysAlias the client posted is overwritten with the alias of the current request.
			// This must happen before newInstance so the saved domain object carries it.
			desktopMyLayoutPo.setSysAlias(systemAlias);
			DesktopMyLayout desktopMyLayout = desktopMyLayoutRepository.newInstance(desktopMyLayoutPo);
			desktopMyLayout.save();
			result.setMessage("保存首页布局成功");
			// The id is read from the posted object after save(), so it reports the value the
			// object holds once saving is done.
			result.addVariable("id", desktopMyLayoutPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 删除我的桌面布局
	 */
	@ApiOperation(value = "删除我的桌面布局",
			notes = "删除我的桌面布局")
	@Override
	public APIResult<Void> deleteLayout(@ApiParam(name = "desktopMyLayoutId", value = "我的桌面布局id", required = true) @RequestParam(name = "desktopMyLayoutId", required = true) String desktopMyLayoutId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			DesktopMyLayout desktopMyLayout = desktopMyLayoutRepository.newInstance();
			// Deletes the one layout named by the id; remove below handles an array of ids.
			desktopMyLayout.delete(desktopMyLayoutId);
			result.setMessage("删除我的桌面布局成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 删除(批量)
	 */
	@ApiOperation(value = "删除(批量)",
			notes = "删除我的桌面布局")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "desktopMyLayoutIds", value = "我的桌面布局ids", required = true) @RequestParam(name = "desktopMyLayoutIds", required = true) String[] desktopMyLayoutIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			DesktopMyLayout desktopMyLayout = desktopMyLayoutRepository.newInstance();
			// An empty domain instance is enough here because deleteByIds needs only the ids.
			desktopMyLayout.deleteByIds(desktopMyLayoutIds);
			result.setMessage("删除我的桌面布局成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result ;
	}

	/**
	 * 我的桌面布局信息
	 */
	@ApiOperation(value = "我的桌面布局信息",
			notes = "根据当前用户，子系统返回我的桌面布局信息")
	@Override
	public APIResult<String> getMyDesktop(@ApiParam(name = "systemAlias", value = "子系统别名", required = true) @RequestParam(name = "systemAlias", required = true) String systemAlias){
		APIResult<String> result = new APIResult<String>();
		try{
			// 获取我的桌面布局HTML
			String html = desktopMyLayoutRepository.getMyDesktop(systemAlias, ContextUtil.getCurrentUserId());
			result.setData(html);
			result.setMessage("获取我的桌面布局成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	/**
	 * Returns the layout record itself rather than rendered HTML, for the logged-in user and the
	 * alias the caller supplies.
	 */
	@Override
	public APIResult<DesktopMyLayoutPo> getMyLayout(
			String systemAlias) {
		APIResult<DesktopMyLayoutPo> result = new APIResult<DesktopMyLayoutPo>();
		try{
			// 查询当前用户在该子系统下的桌面布局
			DesktopMyLayoutPo po = desktopMyLayoutRepository.getMyLayout(systemAlias,ContextUtil.getCurrentUserId());
			result.setData(po);
			result.setMessage("获取我的桌面布局成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

}
