package com.lc.ibps.cloud.entity;

import java.util.List;

/**
 * Stand-in for the platform's list answer: the rows and, for a paged query, the page result.
 */
public class APIPageList<T> {

	private List<T> dataResult;
	private PageResult pageResult;

	public APIPageList(List<T> dataResult, PageResult pageResult) {
		this.dataResult = dataResult;
		this.pageResult = pageResult;
	}

	public List<T> getDataResult() {
		return dataResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}

	public static class PageResult {
		private final int page;
		private final int limit;
		private final long totalCount;

		public PageResult(int page, int limit, long totalCount) {
			this.page = page;
			this.limit = limit;
			this.totalCount = totalCount;
		}

		public int getPage() {
			return page;
		}

		public int getLimit() {
			return limit;
		}

		public long getTotalCount() {
			return totalCount;
		}

		public long getTotalPages() {
			return limit <= 0 ? 1 : (totalCount + limit - 1) / limit;
		}
	}
}
