package com.lc.ibps.common.cat.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;

import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.persistence.model.AreaVo;

/**
 * Shapes the whole set of areas for the pickers and the tree. An area without a parent, or whose
 * parent is not in the set, hangs under the root.
 */
public class AreaBuilder {

	/** The id and key of the tree's root. */
	public static final String ROOT_ID = "0";

	/** Old picker: for each parent's key (the root's for the top areas) the map of its children's keys to names. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> buildPickerData(List<AreaPo> all) {
		Map<String, String> keys = new HashMap<String, String>();
		for (AreaPo area : all) {
			keys.put(area.getId(), area.getKey());
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (AreaPo area : all) {
			// A parent id missing from the set, null included, files the area under ROOT_ID, so an
			// orphan shows as a top area. Children keep the list's order.
			String parentKey = keys.containsKey(area.getParentId()) ? keys.get(area.getParentId()) : ROOT_ID;
			((Map<String, String>) data.computeIfAbsent(parentKey, k -> new LinkedHashMap<String, String>())).put(area.getKey(), area.getName());
		}
		return data;
	}

	/** New picker: "options", the top areas as nested {value: key, label: name, children} nodes (children only when some). */
	public static Map<String, Object> buildData(List<AreaPo> all) {
		Map<String, List<AreaPo>> children = byParent(all);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("options", options(ROOT_ID, children));
		return data;
	}

	private static List<Map<String, Object>> options(String parentId, Map<String, List<AreaPo>> children) {
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		// Areas whose parent chain loops back on itself never hang from the root, so they never
		// appear here. With no top areas the options list is empty.
		for (AreaPo area : children.getOrDefault(parentId, new ArrayList<AreaPo>())) {
			Map<String, Object> option = new LinkedHashMap<String, Object>();
			option.put("value", area.getKey());
			option.put("label", area.getName());
			// A leaf gets no "children" key at all, not an empty list.
			if (children.containsKey(area.getId())) {
				option.put("children", options(area.getId(), children));
			}
			options.add(option);
		}
		return options;
	}

	/** The areas by the id of their parent, ROOT_ID for the top ones. */
	private static Map<String, List<AreaPo>> byParent(List<AreaPo> all) {
		Set<String> ids = new HashSet<String>();
		for (AreaPo area : all) {
			ids.add(area.getId());
		}
		Map<String, List<AreaPo>> children = new HashMap<String, List<AreaPo>>();
		for (AreaPo area : all) {
			String parentId = ids.contains(area.getParentId()) ? area.getParentId() : ROOT_ID;
			children.computeIfAbsent(parentId, k -> new ArrayList<AreaPo>()).add(area);
		}
		return children;
	}

	public static AreaVo buildRoot() {
		AreaVo root = new AreaVo();
		root.setId(ROOT_ID);
		root.setKey(ROOT_ID);
		root.setName("地理区域");
		// Always marked as a parent, even when there are no areas.
		root.setIsParent(true);
		return root;
	}

	/** The areas as tree nodes under the root. */
	public static List<AreaVo> buildTree(List<AreaPo> all) {
		Map<String, List<AreaPo>> children = byParent(all);
		List<AreaVo> tree = new ArrayList<AreaVo>();
		for (AreaPo area : all) {
			AreaVo vo = new AreaVo();
			BeanUtils.copyProperties(area, vo);
			// The parent is a key of children exactly when it is in the set, since this area is
			// listed under it. So this matches byParent's choice.
			vo.setParentId(children.containsKey(area.getParentId()) ? area.getParentId() : ROOT_ID);
			vo.setIsParent(children.containsKey(area.getId()));
			tree.add(vo);
		}
		return tree;
	}
}
