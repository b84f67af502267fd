package com.lc.ibps.common.cat.persistence.model;

import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * 分类 form object: the type with its parent's name and two flags: the parent is the category's
 * root (isRoot), the type is private to its owner (isPrivate).
 */
public class TypeVo extends TypePo {

	private static final long serialVersionUID = 1L;

	private String parentName;
	/**
	 * For a new type, true on input means parentId is a category id. dealTypeVo replaces it with
	 * whether the parent is the root.
	 */
	private Boolean isRoot = false;
	/**
	 * Chooses a new type's owner; for a stored type it is recomputed from the owner.
	 */
	private Boolean isPrivate = false;

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public Boolean getIsRoot() {
		return isRoot;
	}

	public void setIsRoot(Boolean isRoot) {
		this.isRoot = isRoot;
	}

	public Boolean getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
}
