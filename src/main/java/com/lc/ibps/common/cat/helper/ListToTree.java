package com.lc.ibps.common.cat.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Turns a flat list into a nested JSON tree: each converted node goes into the "children" of the
 * node whose "id" is its "parentId"; a node whose parent is not in the list is a top node. The
 * list's order is kept among siblings.
 */
public class ListToTree<T> {

	private final ListToTreeConvert<T> convert;

	public ListToTree(ListToTreeConvert<T> convert) {
		this.convert = convert;
	}

	public JSONArray toTree(List<T> list) {
		Map<String, JSONObject> nodes = new LinkedHashMap<String, JSONObject>();
		for (T obj : list) {
			JSONObject node = convert.convert(obj);
			// With duplicate ids the later node replaces the earlier one but keeps the earlier
			// one's place.
			nodes.put(node.optString("id"), node);
		}
		Map<String, List<String>> children = new HashMap<String, List<String>>();
		JSONArray tree = new JSONArray();
		List<String> tops = new ArrayList<String>();
		for (Map.Entry<String, JSONObject> entry : nodes.entrySet()) {
			// An absent "parentId" reads as null, so such a node is a top node.
			String parentId = entry.getValue().optString("parentId", null);
			// A node naming itself as parent is a top node. Nodes in a longer loop are neither top
			// nodes nor under one, so they are left out of the tree.
			if (parentId != null && nodes.containsKey(parentId) && !parentId.equals(entry.getKey())) {
				children.computeIfAbsent(parentId, k -> new ArrayList<String>()).add(entry.getKey());
			} else {
				tops.add(entry.getKey());
			}
		}
		// Top nodes appear in list order.
		for (String id : tops) {
			tree.add(build(id, nodes, children));
		}
		return tree;
	}

	/** The node with its subtree; children are complete before they are added (json-lib copies them). */
	private JSONObject build(String id, Map<String, JSONObject> nodes, Map<String, List<String>> children) {
		JSONObject node = nodes.get(id);
		if (children.containsKey(id)) {
			JSONArray array = new JSONArray();
			for (String child : children.get(id)) {
				array.add(build(child, nodes, children));
			}
			node.put("children", array);
		}
		return node;
	}
}
