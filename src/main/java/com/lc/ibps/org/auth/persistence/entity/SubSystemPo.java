/*
 * Holds one subsystem row of the subsystem tree, linked by parentId. parentName is not part of the
 * row; SubSytemBuilder fills it for display, from the same list or by looking up the parent.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 子系统: one node of the subsystem tree (parent "0" is the top).
 */
public class SubSystemPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Copied as the alias of the node built for the top of this subsystem's resource tree.
	 */
	private String alias;
	/**
	 * "0" for a top subsystem. SubSytemBuilder then takes the parent name from the tree's root,
	 * returned by getRoot("0").
	 */
	private String parentId;
	/**
	 * Stored and read only through its accessors here.
	 */
	private String logo;
	/** Whether the subsystem is served by this platform. */
	private Boolean isLocal;
	private String homePage;
	private String description;
	/** Display only: the parent's name. */
	private String parentName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Boolean getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(Boolean isLocal) {
		this.isLocal = isLocal;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	@Override
	public String toString() {
		// Leaves out logo, home page, description and parentName.
		return "SubSystemPo[" + "id=" + id + ", " + "name=" + name + ", " + "alias=" + alias + ", " + "parentId=" + parentId + ", " + "isLocal=" + isLocal + "]";
	}
}
