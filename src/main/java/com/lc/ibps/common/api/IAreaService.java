package com.lc.ibps.common.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.persistence.model.AreaVo;

/**
 * 地理区域 查询接口
 */
@RequestMapping(value = "/cat/area")
@ResponseBody
public interface IAreaService {

	/**
	 * This base path is shared with IAreaMgrService, so no sub-path here may reuse /save or
	 * /remove.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<AreaPo>> query(APIRequest request);

	/** Old picker: for each parent area's key ("0" for the top areas) the map of its children's keys to names. */
	@RequestMapping(value = "/getPickerData", method = RequestMethod.POST)
	APIResult<Map<String, Object>> getPickerData(APIRequest request);

	/** New picker: "options", the top areas as nested {value: key, label: name, children: [...]} nodes. */
	@RequestMapping(value = "/getData", method = RequestMethod.POST)
	APIResult<Map<String, Object>> getData(APIRequest request);

	/** The root (id "0") first, then the areas as nodes: parent id ("0" for the top ones), isParent. */
	@RequestMapping(value = "/findTreeData", method = RequestMethod.POST)
	APIResult<List<AreaVo>> findTreeData(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<AreaPo> get(String areaId);

	/**
	 * This looks up by the area key, which the pickers use as keys. get takes the record id
	 * instead.
	 */
	@RequestMapping(value = "/getByAreaKey", method = RequestMethod.GET)
	APIResult<AreaPo> getByAreaKey(String key);
}
