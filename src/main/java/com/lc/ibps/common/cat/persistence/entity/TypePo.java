package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 分类: one node of a category's tree of types. A top type's parent is the category's root, whose
 * id is the category's id; the path lists the ids from the root down, each followed by a dot. The
 * owner is a user's id for a private type, "0" for a public one.
 */
public class TypePo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Also the owner of every category root built by TypeRepository.
	 */
	public static final String PUBLIC_OWNER = "0";

	private String categoryKey;
	private String name;
	private String typeKey;
	/**
	 * Holds a StruType value; only "tree" gives dictionary entries tree order.
	 */
	private String struType;
	private String parentId;
	/**
	 * For type t2 under t1 under category c, the path is "c.t1.t2.". The trailing dot keeps t10's
	 * subtree out of a LIKE "c.t1.%" search.
	 */
	private String path;
	private String ownerId;
	private Integer sn;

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

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getStruType() {
		return struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
