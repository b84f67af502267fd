package com.lc.ibps.base.db.mybatis.domain;

/**
 * Stand-in: a page to read, 1-based.
 */
public class DefaultPage {

	private final int pageNo;
	private final int pageSize;

	public DefaultPage(int pageNo, int pageSize) {
		this.pageNo = Math.max(pageNo, 1);
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}
}
