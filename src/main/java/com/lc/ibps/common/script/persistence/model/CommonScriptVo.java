package com.lc.ibps.common.script.persistence.model;

/**
 * 常用脚本 tree node: a folder node for a type of the script category (isParent), or a script node
 * (with its script) under the node of its type.
 */
public class CommonScriptVo {

	private String id;
	/**
	 * Null for a script whose category matches no type, which makes it a top node.
	 */
	private String parentId;
	private String name;
	private String script;
	/**
	 * True for folder nodes and false for script nodes. script is null on folders.
	 */
	private Boolean isParent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public Boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}
}
