/*
 * Declares the read endpoints for the data dictionary under /cat/dictionary. They cover a paged
 * query of type structures, lookups by type key, id or type id, tree and combo data, and an XML
 * export. Results are DictionaryPo or DictionaryVo, except the combo data, which is a raw
 * JSONArray.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;

import net.sf.json.JSONArray;

/**
 * 数据字典 查询接口
 */
@RequestMapping(value = "/cat/dictionary")
@ResponseBody
public interface IDictionaryService {

	@RequestMapping(value = "/queryStruType", method = RequestMethod.POST)
	APIResult<APIPageList<DictionaryVo>> queryStruType(APIRequest request);

	@RequestMapping(value = "/findByTypeKey", method = RequestMethod.GET)
	APIResult<List<DictionaryPo>> findByTypeKey(String typeKey);

	/**
	 * Besides dictionaryId, it takes split and displayMode strings and isRoot, a primitive boolean
	 * with no null value.
	 */
	@RequestMapping(value = "/getTreeData", method = RequestMethod.GET)
	APIResult<List<DictionaryVo>> getTreeData(String dictionaryId, String split, String displayMode, boolean isRoot);

	/**
	 * Answers a net.sf.json JSONArray rather than a typed list, so callers read untyped JSON.
	 */
	@RequestMapping(value = "/getByTypeKeyForComBo", method = RequestMethod.GET)
	APIResult<JSONArray> getByTypeKeyForComBo(String dictionaryId);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<DictionaryPo> get(String dictionaryId);

	@RequestMapping(value = "/getByTypeId", method = RequestMethod.GET)
	APIResult<DictionaryVo> getByTypeId(String dictionaryId, String typeId);

	/**
	 * Needs both the type key and the entry key, and answers one record.
	 */
	@RequestMapping(value = "/getByTypeKey", method = RequestMethod.GET)
	APIResult<DictionaryPo> getByTypeKey(String typeKey, String key);

	/** Writes the XML file of the type's entries. */
	@RequestMapping(value = "/exportXml", method = RequestMethod.GET)
	void exportXml(String dictionaryId, boolean isRoot);
}
