package com.lc.ibps.api.base.query;

import java.util.List;
import java.util.Map;

import com.lc.ibps.base.db.mybatis.domain.DefaultPage;

/**
 * Stand-in: filters (column, value, comparison), plain parameters for a repository's own SQL,
 * sorts and an optional page.
 */
public interface QueryFilter {

	void addFilter(String column, Object value, QueryOP op);

	void addParamsFilter(String key, Object value);

	List<Object[]> getFilters();

	Map<String, Object> getParams();

	List<FieldSort> getFieldSortList();

	DefaultPage getPage();
}
