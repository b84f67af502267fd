package com.lc.ibps.common.cat.persistence.model;

import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * 数据字典 view: the entry with its parent's name and its path name (names from the root down).
 */
public class DictionaryVo extends DictionaryPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by queryStruType only for tree types.
	 */
	private String parentName;
	/**
	 * Set by DictionaryBuilder.setPathName with the caller's separator, e.g. "A/B/C".
	 */
	private String pathName;

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
