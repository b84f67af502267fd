package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 地理区域: an area, named by its code (key), under its parent area; a top area has no parent.
 */
public class AreaPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String key;
	private String name;
	/**
	 * The id, not the key, of the parent area. AreaBuilder puts an area whose parent is absent at
	 * the top.
	 */
	private String parentId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
