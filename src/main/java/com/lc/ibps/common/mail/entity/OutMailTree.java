package com.lc.ibps.common.mail.entity;

/**
 * 邮箱树节点: a mailbox (parentId 0) or one of its folders (types: the folder key).
 */
public class OutMailTree {

	private final String id;
	private final String parentId;
	private final String name;
	private final String types;

	/**
	 * All fields are final and set only here, so a node never changes once it is built.
	 */
	public OutMailTree(String id, String parentId, String name, String types) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.types = types;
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

	public String getTypes() {
		return types;
	}
}
