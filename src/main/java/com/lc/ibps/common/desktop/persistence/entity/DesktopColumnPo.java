package com.lc.ibps.common.desktop.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractCreatePo;

/**
 * 桌面栏目: one block of a home page, known by its unique alias, in a category, enabled (Y/N) or not;
 * its template (FreeMarker, given the model <code>data</code>) is rendered with the data of its source:
 * a Spring bean method <code>beanName.methodName</code> (dataMode bean) or an SQL query (dataMode sql).
 */
public class DesktopColumnPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	/**
	 * Values of dataMode; only "sql" selects a query, and any other value, or none, is run as a
	 * bean method.
	 */
	public static final String DATA_MODE_BEAN = "bean";
	public static final String DATA_MODE_SQL = "sql";

	private String name;
	/**
	 * Matched against the data-alias attribute of each place in a design.
	 */
	private String alias;
	private String category;
	/**
	 * New columns start enabled; only Y counts as enabled when the desktop lists its columns.
	 */
	private String isEnabled = "Y";
	private String templateHtml;
	/** bean or sql */
	private String dataMode;
	/** The bean method (beanName.methodName) or the SQL; its named parameters (:name) take the request's. */
	private String dataFrom;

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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getTemplateHtml() {
		return templateHtml;
	}

	public void setTemplateHtml(String templateHtml) {
		this.templateHtml = templateHtml;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}
}
