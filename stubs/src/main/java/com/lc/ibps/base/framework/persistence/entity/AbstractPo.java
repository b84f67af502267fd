package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * Stand-in: base of every persistent object; one row of one table, keyed by ID_.
 */
public abstract class AbstractPo implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
