package com.lc.ibps.api.base.query;

/**
 * Stand-in: one sort column of a query.
 */
public interface FieldSort {

	String getField();

	boolean isAscending();
}
