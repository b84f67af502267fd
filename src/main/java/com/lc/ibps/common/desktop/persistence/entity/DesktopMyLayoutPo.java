package com.lc.ibps.common.desktop.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 我的桌面: a user's own page design in one subsystem (sysAlias).
 */
public class DesktopMyLayoutPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Left empty, it becomes the current user when the layout is saved.
	 */
	private String userId;
	/**
	 * Saving without an id reuses the user's layout for this sysAlias, so a user has one layout
	 * per subsystem.
	 */
	private String sysAlias;
	private String designHtml;
	/** Display only: the design with the columns' places filled. */
	private String layoutHtml;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSysAlias() {
		return sysAlias;
	}

	public void setSysAlias(String sysAlias) {
		this.sysAlias = sysAlias;
	}

	public String getDesignHtml() {
		return designHtml;
	}

	public void setDesignHtml(String designHtml) {
		this.designHtml = designHtml;
	}

	public String getLayoutHtml() {
		return layoutHtml;
	}

	public void setLayoutHtml(String layoutHtml) {
		this.layoutHtml = layoutHtml;
	}
}
