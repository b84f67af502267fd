/*
 * Serves desktop layout management: paged query, full list, fetch by id, save and batch delete.
 * Reads go straight to DesktopLayoutRepository, while save and delete go through a DesktopLayout
 * domain object created by the repository's newInstance. Each method wraps its outcome in an
 * APIResult and, on any exception, records the ERROR_SYSTEM_DESKTOP code and text through
 * setExceptionResult instead of throwing, so callers must check the returned result.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IDesktopLayoutMgrService;
import com.lc.ibps.common.api.IDesktopLayoutService;
import com.lc.ibps.common.desktop.domain.DesktopLayout;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;
import com.lc.ibps.common.desktop.repository.DesktopLayoutRepository;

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
 * 描述：桌面布局 相关 服务实现
 * </pre>
 *
 */
@Api(tags = "桌面布局", value = "桌面布局 ")
@Service
public class DesktopLayoutProvider extends GenericProvider implements IDesktopLayoutService, IDesktopLayoutMgrService {

	/**
	 * Injected repository and the class's only field; all five methods work through it.
	 */
	@Resource
	private DesktopLayoutRepository desktopLayoutRepository;

	@ApiOperation(value = "【桌面布局】列表(分页条件查询)数据", notes = "【桌面布局】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<DesktopLayoutPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<DesktopLayoutPo>> result = new APIResult<APIPageList<DesktopLayoutPo>>();
		try {
			// The inherited getQueryFilter converts the posted request into the filter used by the
			// repository query.
			QueryFilter queryFilter = getQueryFilter(request);
			List<DesktopLayoutPo> list = desktopLayoutRepository.query(queryFilter);
			// The list is wrapped as an APIPageList by the inherited helper before becoming the
			// data.
			APIPageList<DesktopLayoutPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			// The exception is recorded with the desktop error code and text and the method
			// returns normally; every method here ends the same way.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询所有桌面布局信息", notes = "查询所有桌面布局信息")
	@Override
	public APIResult<List<DesktopLayoutPo>> findAll() {
		APIResult<List<DesktopLayoutPo>> result = new APIResult<List<DesktopLayoutPo>>();
		try {
			// Unlike query, no filter or paging is applied; the repository's full list is returned
			// as plain data.
			List<DesktopLayoutPo> layoutList = desktopLayoutRepository.findAll();
			result.setData(layoutList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询桌面布局信息", notes = "根据传入id查询，并返回桌面布局信息")
	@Override
	public APIResult<DesktopLayoutPo> get(
			@ApiParam(name = "desktopLayoutId", value = "桌面布局id", required = true) @RequestParam(name = "desktopLayoutId", required = true) String desktopLayoutId) {
		APIResult<DesktopLayoutPo> result = new APIResult<DesktopLayoutPo>();
		try {

			// No not-found check is made; the repository's result for the id is set as data
			// unchanged.
			DesktopLayoutPo desktopLayoutPo = desktopLayoutRepository.get(desktopLayoutId);
			result.setData(desktopLayoutPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存桌面布局", notes = "保存桌面布局")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "desktopLayoutPo", value = "桌面布局对象", required = true) @RequestBody(required = true) DesktopLayoutPo desktopLayoutPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {

			// newInstance wraps the posted PO in a domain object whose save() performs the
			// persistence.
			DesktopLayout desktopLayout = desktopLayoutRepository.newInstance(desktopLayoutPo);
			desktopLayout.save();
			result.setMessage("保存桌面布局成功");
			// The id is read from the PO after save() so the "id" variable reflects the PO once
			// saving is done.
			result.addVariable("id", desktopLayoutPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "批量删除", notes = "批量删除桌面栏目")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "desktopLayoutIds", value = "桌面栏目id数组", required = true) @RequestParam(name = "desktopLayoutIds", required = true) String[] desktopLayoutIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The domain object is created without a PO since deleting needs only the id array.
			DesktopLayout desktopLayout = desktopLayoutRepository.newInstance();
			desktopLayout.deleteByIds(desktopLayoutIds);
			result.setMessage("删除桌面栏目成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

}
