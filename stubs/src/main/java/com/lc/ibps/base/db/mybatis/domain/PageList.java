package com.lc.ibps.base.db.mybatis.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the rows of one page together with the page read and the total count.
 */
public class PageList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private final DefaultPage page;
	private final long totalCount;

	public PageList(List<T> rows, DefaultPage page, long totalCount) {
		super(rows);
		this.page = page;
		this.totalCount = totalCount;
	}

	public DefaultPage getPage() {
		return page;
	}

	public long getTotalCount() {
		return totalCount;
	}
}
