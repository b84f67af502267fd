package com.lc.ibps.base.framework.persistence.entity;

/**
 * Stand-in for the platform's dropdown-tree node: id, parent id, name and key of one node of a
 * flat list that a tree control nests by the parent id.
 */
public class TreeType {

	private String id;
	private String parentId;
	private String name;
	private String key;

	public TreeType(String id, String parentId, String name, String key) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}
}
