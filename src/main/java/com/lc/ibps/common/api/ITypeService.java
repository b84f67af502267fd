/*
 * Declares the read endpoints under /cat/type, and every method here is GET. Several of them take
 * a categoryKey and differ only in what they answer with: TypePo items, TreeType items or a
 * JSONArray.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.base.framework.persistence.entity.TreeType;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;

import net.sf.json.JSONArray;

/**
 * 分类 查询接口
 */
@RequestMapping(value = "/cat/type")
@ResponseBody
public interface ITypeService {

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<TypePo> get(String typeId);

	/**
	 * Takes a categoryKey and answers with a list of TypePo, as findByCategoryKey does.
	 */
	@RequestMapping(value = "/findTreeData", method = RequestMethod.GET)
	APIResult<List<TypePo>> findTreeData(String categoryKey);

	/**
	 * Takes only a typeKey; no category key is passed, despite the method name.
	 */
	@RequestMapping(value = "/getByCategoryKeyAndTypeKey", method = RequestMethod.GET)
	APIResult<TypePo> getByCategoryKeyAndTypeKey(String typeKey);

	@RequestMapping(value = "/findByCategoryKey", method = RequestMethod.GET)
	APIResult<List<TypePo>> findByCategoryKey(String categoryKey);

	/**
	 * isRoot and isPriNode are primitive int flags sent with typeId and parentId, and the answer
	 * is a TypeVo.
	 */
	@RequestMapping(value = "/getType", method = RequestMethod.GET)
	APIResult<TypeVo> getType(String typeId, int isRoot, int isPriNode, String parentId);

	/**
	 * Takes the same categoryKey as findByCategoryKey, but answers with TreeType items.
	 */
	@RequestMapping(value = "/findTreeByCategoryKey", method = RequestMethod.GET)
	APIResult<List<TreeType>> findTreeByCategoryKey(String categoryKey);

	/**
	 * Answers with a net.sf.json JSONArray for the category key.
	 */
	@RequestMapping(value = "/transferToJsonArrayByCategoryKey", method = RequestMethod.GET)
	APIResult<JSONArray> transferToJsonArrayByCategoryKey(String categoryKey);

	/**
	 * The parameter is named typeId here, not parentId.
	 */
	@RequestMapping(value = "/findByParentId", method = RequestMethod.GET)
	APIResult<List<TypePo>> findByParentId(String typeId);

	/** Writes the XML file of the type with its subtree, or of all types of the category with this id. */
	@RequestMapping(value = "/exportXml", method = RequestMethod.GET)
	void exportXml(String typeId);
}
