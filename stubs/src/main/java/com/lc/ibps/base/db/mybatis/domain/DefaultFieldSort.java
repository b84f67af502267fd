package com.lc.ibps.base.db.mybatis.domain;

import com.lc.ibps.api.base.query.FieldSort;

/**
 * Stand-in: one sort column, ascending unless told otherwise.
 */
public class DefaultFieldSort implements FieldSort {

	private final String field;
	private final boolean ascending;

	public DefaultFieldSort(String field) {
		this(field, true);
	}

	public DefaultFieldSort(String field, boolean ascending) {
		this.field = field;
		this.ascending = ascending;
	}

	public String getField() {
		return field;
	}

	public boolean isAscending() {
		return ascending;
	}
}
