package com.lc.ibps.base.framework.persistence.entity;

import java.util.Date;

/**
 * Stand-in: base of a persistent object that also records who last updated it and when
 * (UPDATE_BY_, UPDATE_TIME_, stamped by the generic repository's update).
 */
public abstract class AbstractAuditPo extends AbstractCreatePo {

	private static final long serialVersionUID = 1L;

	private String updateBy;
	private Date updateTime;

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
