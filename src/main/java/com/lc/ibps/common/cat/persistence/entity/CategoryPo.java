package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 分类标识: a category, the root of one tree of types, named by its key.
 */
public class CategoryPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Also the typeKey of the category's root and the categoryKey of every type in its tree.
	 */
	private String categoryKey;
	private String name;

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
