package com.lc.ibps.common.desktop.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 桌面布局: a page design in HTML with a place for each column, an element whose data-alias
 * attribute holds the column's alias.
 */
public class DesktopLayoutPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Places are found by their data-alias attribute anywhere in this html; the rest is kept as
	 * written.
	 */
	private String designHtml;
	private String memo;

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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
