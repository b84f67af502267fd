package com.lc.ibps.common.desktop.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 桌面布局管理: a page design given to a group of users, an org, role or position (groupType is
 * its party type); the one marked default (isDef Y) is the desktop of those who have no other.
 */
public class DesktopManagePo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String name;
	private String designHtml;
	/**
	 * One of org, role or position; a user's groups are matched on this and groupId together.
	 */
	private String groupType;
	private String groupId;
	/**
	 * New layouts start as not default; saving one with Y clears the mark on every other layout.
	 */
	private String isDef = "N";
	/** Display only: the group's name. */
	private String groupName;
	/** Display only: the design with the columns' places filled. */
	private String layoutHtml;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesignHtml() {
		return designHtml;
	}

	public void setDesignHtml(String designHtml) {
		this.designHtml = designHtml;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getIsDef() {
		return isDef;
	}

	public void setIsDef(String isDef) {
		this.isDef = isDef;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getLayoutHtml() {
		return layoutHtml;
	}

	/**
	 * Set by DesktopManageRepository.getLayout from designHtml and the columns it is given;
	 * groupName is set by DesktopManageHelper.
	 */
	public void setLayoutHtml(String layoutHtml) {
		this.layoutHtml = layoutHtml;
	}
}
