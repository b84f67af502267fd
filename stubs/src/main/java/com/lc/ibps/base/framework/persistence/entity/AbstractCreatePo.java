package com.lc.ibps.base.framework.persistence.entity;

import java.util.Date;

/**
 * Stand-in: base of a persistent object that records who created it and when (CREATE_BY_,
 * CREATE_TIME_, stamped by the generic repository's create).
 */
public abstract class AbstractCreatePo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String createBy;
	private Date createTime;

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
