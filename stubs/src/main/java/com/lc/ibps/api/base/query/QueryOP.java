package com.lc.ibps.api.base.query;

/**
 * Stand-in: the comparison of a query filter.
 */
public enum QueryOP {
	EQUAL("="), LIKE("LIKE");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String op() {
		return op;
	}
}
