/*
 * Holds one resource row of a subsystem's menu tree, read and written by the shared resource
 * repository and domain. Rows link by parentId to their parent's id, with "0" for a top resource,
 * and sort among siblings by sn. The fields name through resourceType, apart from systemId,
 * parentId and sn, are the attributes of the XML export and import. An import takes systemId,
 * parentId and sn for a new row from the import target instead.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 资源: one node of a subsystem's menu tree (parent "0" is the top); a folder (isFolder "Y")
 * or a menu, by resourceType "dir" / "menu".
 */
public class ResourcesPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String name;
	/** Unique within the subsystem. */
	private String alias;
	/**
	 * Ties the row to its subsystem. The alias and sibling-order checks and every tree query are
	 * scoped by it, and a move copies it to all descendants.
	 */
	private String systemId;
	/**
	 * Set to "0" for a top resource. A move or an import sets it to the target, and sn is then
	 * recomputed as the next order under that parent.
	 */
	private String parentId;
	private String defaultUrl;
	/**
	 * 'Y' marks a folder. The node built for a subsystem's top is always a folder of type "dir".
	 */
	private String isFolder;
	private String displayInMenu;
	private String isOpen;
	private String icon;
	/** Order among the siblings. */
	private Integer sn;
	private String resourceType;
	/** Display only: whether the role asked about holds this resource. */
	private Boolean checked;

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

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public String getIsFolder() {
		return isFolder;
	}

	public void setIsFolder(String isFolder) {
		this.isFolder = isFolder;
	}

	public String getDisplayInMenu() {
		return displayInMenu;
	}

	public void setDisplayInMenu(String displayInMenu) {
		this.displayInMenu = displayInMenu;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		// Leaves out the flags, icon, type and checked, so two pos that differ only in those print
		// the same.
		return "ResourcesPo[" + "id=" + id + ", " + "name=" + name + ", " + "alias=" + alias + ", " + "systemId=" + systemId + ", " + "parentId=" + parentId + ", " + "defaultUrl=" + defaultUrl + ", " + "sn=" + sn + "]";
	}
}
