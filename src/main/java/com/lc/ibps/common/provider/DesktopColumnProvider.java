/*
 * Serves desktop column management by building an APIResult in each method and delegating the work
 * to DesktopColumnRepository. Reads, HTML rendering and option data go straight to the repository,
 * while save, delete, initialization and enable/disable go through a DesktopColumn domain object
 * created by the repository's newInstance. findDesktopColumnData, preview, getData and
 * getOptionData first turn the current request's parameters into a map via DesktopUtil and pass it
 * on. Every method catches any exception and records it with the ERROR_SYSTEM_DESKTOP code and
 * text through setExceptionResult, so callers get a result object back and must inspect it instead
 * of catching.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IDesktopColumnMgrService;
import com.lc.ibps.common.api.IDesktopColumnService;
import com.lc.ibps.common.desktop.domain.DesktopColumn;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.repository.DesktopColumnRepository;
import com.lc.ibps.common.desktop.util.DesktopUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：桌面栏目管理 服务接口实现
 * </pre>
 *
 */
@Api(tags = "桌面栏目管理", value = "桌面栏目管理")
@Service
public class DesktopColumnProvider extends GenericProvider implements IDesktopColumnService, IDesktopColumnMgrService {

	/**
	 * Injected repository and the class's only field; every method either queries through it or
	 * gets a DesktopColumn domain object from it.
	 */
	@Resource
	private DesktopColumnRepository desktopColumnRepository;

	@ApiOperation(value = "桌面栏目列表(分页条件查询)数据", notes = "桌面栏目列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<DesktopColumnPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<DesktopColumnPo>> result = new APIResult<APIPageList<DesktopColumnPo>>();
		try {
			// The inherited getQueryFilter turns the posted request into the filter that the
			// repository query runs with.
			QueryFilter queryFilter = getQueryFilter(request);
			List<DesktopColumnPo> list = desktopColumnRepository.query(queryFilter);
			// The raw repository list is wrapped as an APIPageList by the inherited helper before
			// being set as data.
			APIPageList<DesktopColumnPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			// On any exception the result gets the desktop error code and text plus the exception,
			// and the method still returns normally; the same handling ends every method in this
			// class.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取桌面栏目信息", notes = "根据是否管理员，当前用户id获取相关授权的桌面栏目信息")
	@Override
	public APIResult<List<DesktopColumnPo>> findDesktopColumnData(@ApiParam(name = "userId", value = "用户id", required = false) @RequestParam(name = "userId", required = false) String userId,
			@ApiParam(name = "isAdmin", value = "是否是超级管理员", required = false) @RequestParam(name = "isAdmin", required = false, defaultValue = "false") boolean isAdmin) {
		APIResult<List<DesktopColumnPo>> result = new APIResult<List<DesktopColumnPo>>();
		try {
			// Parameters are taken from the whole current HTTP request, not just userId and
			// isAdmin, so extra query-string values also reach the repository.
			Map<String, Object> params = DesktopUtil.getParameterValueMap(super.getRequest());
			// A null or empty userId is normalized to null, for example userId="" becomes null, so
			// the repository sees a single "no user" value; isAdmin is false when the parameter is
			// absent.
			List<DesktopColumnPo> columnList = desktopColumnRepository.getDesktopColumnData(params, isAdmin, StringUtil.isNotEmpty(userId) ? userId : null);
			result.setData(columnList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询桌面栏目信息", notes = "根据传入id查询，并返回桌面栏目信息")
	@Override
	public APIResult<DesktopColumnPo> get(
			@ApiParam(name = "desktopColumnId", value = "桌面栏目id", required = true) @RequestParam(name = "desktopColumnId", required = true) String desktopColumnId) {
		APIResult<DesktopColumnPo> result = new APIResult<DesktopColumnPo>();
		try {

			// No not-found check is made here; whatever the repository returns for the id is set
			// as data unchanged.
			DesktopColumnPo desktopColumnPo = desktopColumnRepository.get(desktopColumnId);
			result.setData(desktopColumnPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取页面布局的html信息", notes = "根据页面设计html和栏目信息列表获取页面布局的html信息")
	@Override
	public APIResult<String> parserDesignHtml(@ApiParam(name = "designHtml", value = "页面设计html", required = true) @RequestParam(name = "designHtml", required = true) String designHtml,
			@ApiParam(name = "columnList", value = "栏目信息列表", required = true) @RequestParam(name = "columnList", required = true) List<DesktopColumnPo> columnList) {
		APIResult<String> result = new APIResult<String>();
		try {
			// Rendering is fully delegated: the repository combines the design HTML with the
			// supplied column list and the resulting string becomes the data.
			String parserDesignHtml = desktopColumnRepository.parserDesignHtml(designHtml, columnList);
			result.setData(parserDesignHtml);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取栏目分类对象列表", notes = "通过栏目列表获取栏目分类Map对象列表")
	@Override
	public APIResult<Map<String, List<DesktopColumnPo>>> getColumnMap(@ApiParam(name = "columnList", value = "栏目信息列表", required = true) @RequestParam(name = "columnList", required = true) List<DesktopColumnPo> columnList) {
		APIResult<Map<String, List<DesktopColumnPo>>> result = new APIResult<Map<String, List<DesktopColumnPo>>>();
		try {
			// Grouping is done by the repository; the map's keys and how columns are assigned to
			// them are decided there.
			Map<String, List<DesktopColumnPo>> columnMap = desktopColumnRepository.getColumnMap(columnList);
			result.setData(columnMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存桌面栏目信息", notes = "保存桌面栏目信息")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "desktopColumnPo", value = "桌面栏目对象", required = true) @RequestBody(required = true) DesktopColumnPo desktopColumnPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {

			// newInstance wraps the posted PO in a domain object, and save() on that object
			// performs the persistence.
			DesktopColumn desktopColumn = desktopColumnRepository.newInstance(desktopColumnPo);
			desktopColumn.save();
			result.setMessage("保存桌面栏目成功");
			// The id is read from the same PO only after save() has run, so the returned "id"
			// variable reflects the PO's state once saving has finished.
			result.addVariable("id", desktopColumnPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "批量删除桌面栏目信息", notes = "批量删除桌面栏目信息")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "desktopColumnIds", value = "桌面栏目id数组", required = true) @RequestParam(name = "desktopColumnIds", required = true) String[] desktopColumnIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The domain object is created without a PO because deleting needs only the id array.
			DesktopColumn desktopColumn = desktopColumnRepository.newInstance();
			desktopColumn.deleteByIds(desktopColumnIds);
			result.setMessage("删除桌面栏目成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "初始化桌面栏目", notes = "初始化桌面栏目")
	@Override
	public APIResult<Void> initTemplate() {
		APIResult<Void> result = new APIResult<Void>();
		try {
			DesktopColumn desktopColumn = desktopColumnRepository.newInstance();
			// Initialization runs through a fresh domain object created without a PO, with true
			// passed as its flag.
			desktopColumn.initDesktopColumn(true);
			result.setMessage("初始化桌面栏目成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "首页栏目明细页面", notes = "首页栏目明细页面")
	@Override
	public APIResult<String> preview(
			@ApiParam(name = "desktopColumnId", value = "桌面栏目id", required = true) @RequestParam(name = "desktopColumnId", required = true) String desktopColumnId) {
		APIResult<String> result = new APIResult<String>();
		try {
			// The request's parameters are passed along with the column id, so the produced HTML
			// can depend on values sent with the request.
			Map<String, Object> parameterValueMap = DesktopUtil.getParameterValueMap(getRequest());
			String html = desktopColumnRepository.getHtmlById(desktopColumnId, parameterValueMap);
			result.setData(html);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "首页栏目明细页面", notes = "首页栏目明细页面")
	@Override
	public APIResult<String> getData(
			@ApiParam(name = "alias", value = "栏目别名", required = true) @RequestParam(name = "alias", required = true) String alias) {
		APIResult<String> result = new APIResult<String>();
		try {
			Map<String, Object> parameterValueMap = DesktopUtil.getParameterValueMap(getRequest());
			// Unlike preview, this looks up the column by alias, not id, and returns the
			// repository's string data as is.
			String data = desktopColumnRepository.getColumnDataByAlias(alias, parameterValueMap);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取首页栏目选项的值", notes = "获取首页栏目选项的值")
	@Override
	public APIResult<String> getOptionData(@ApiParam(name = "alias", value = "栏目别名", required = true) @RequestParam(name = "alias", required = true) String alias) {
		APIResult<String> result = new APIResult<String>();
		try {
			Map<String, Object> parameterValueMap = DesktopUtil.getParameterValueMap(getRequest());
			// The repository may return any object type here, so the value is held as Object and
			// converted below.
			Object o = desktopColumnRepository.getOptionDataByAlias(alias, parameterValueMap);
			// A String is passed through unchanged and any other object is serialized with
			// JsonUtil, for example a map becomes its JSON text, so the data field is always a
			// string.
			String data = o instanceof String ? (String) o : JsonUtil.getJSONString(o);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "设置 流程代理 启用/禁用", notes = "设置 流程代理 启用/禁用")
	@Override
	public APIResult<Void> setEnable(@ApiParam(name = "desktopColumnId", value = "桌面栏目id", required = true) @RequestParam(name = "desktopColumnId", required = true) String desktopColumnId,
			@ApiParam(name = "isEnabled", value = "是否启用", required = true) @RequestParam(name = "isEnabled", required = true) String isEnabled) {
		APIResult<Void> result = new APIResult<Void>();
		// Only the exact value "Y" yields the 启用 prefix; any other value, including "y" or "N",
		// yields 禁用, while isEnabled itself is passed to setEnable unchanged.
		String prefix = "Y".equals(isEnabled) ? "启用" : "禁用";
		try {
			DesktopColumn desktopColumn = desktopColumnRepository.newInstance();
			desktopColumn.setEnable(desktopColumnId, isEnabled);
			// The prefix computed before the try is only used in this success message; failures
			// report the generic desktop error instead.
			result.setMessage(prefix + "桌面栏目成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取有权限的栏目", notes = "获取有权限的栏目")
	@Override
	public APIResult<List<DesktopColumnPo>> findHashRightsColumn() {
		APIResult<List<DesktopColumnPo>> result = new APIResult<List<DesktopColumnPo>>();
		try {
			// The user comes from the login context via ContextUtil rather than from a parameter,
			// so the returned columns depend on who is calling.
			List<DesktopColumnPo> list = desktopColumnRepository.findByUserIdFilter(ContextUtil.getCurrentUserId());
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_DESKTOP.getCode(), StateEnum.ERROR_SYSTEM_DESKTOP.getText(), e);
		}
		return result;
	}
}
