package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;

/**
 * Stand-in: the query filter the generic repository reads.
 */
public class DefaultQueryFilter implements QueryFilter {

	private final List<Object[]> filters = new ArrayList<Object[]>();
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final List<FieldSort> fieldSortList = new ArrayList<FieldSort>();
	private DefaultPage page;

	public void addFilter(String column, Object value, QueryOP op) {
		filters.add(new Object[] { column, value, op });
	}

	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	public List<Object[]> getFilters() {
		return filters;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public List<FieldSort> getFieldSortList() {
		return fieldSortList;
	}

	public DefaultPage getPage() {
		return page;
	}

	public void setPage(DefaultPage page) {
		this.page = page;
	}
}
