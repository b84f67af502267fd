package com.lc.ibps.common.cat.persistence.model;

import com.lc.ibps.common.cat.persistence.entity.AreaPo;

/**
 * 地理区域 tree node: the area with its parent set (the root's id for a top area) and whether it
 * has children.
 */
public class AreaVo extends AreaPo {

	private static final long serialVersionUID = 1L;

	/**
	 * True when some area in the set has this one as its parent; always true for the root.
	 */
	private boolean isParent;

	public boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}
}
