/*
 * Queries news items from the NEWS table. A filter carrying ID_ is answered by an id-list query
 * instead of the generic one.
 */
package com.lc.ibps.common.system.repository;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.News;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * 公告 仓库
 */
@Repository
public class NewsRepository extends AbstractRepository<NewsPo, News> {

	public NewsRepository() {
		super("NEWS");
	}

	/** As the generic query; the plain parameter ID_ (ids, comma-separated) narrows it to those items. */
	@Override
	public List<NewsPo> query(QueryFilter filter) {
		Object ids = filter.getParams().get("ID_");
		if (ids == null || ids.toString().trim().isEmpty()) {
			return super.query(filter);
		}
		// Splits on commas and drops the spaces around them, so " a , b" becomes [a, b]. It then
		// binds one ? per id, so the ids never enter the SQL text.
		String[] idArray = ids.toString().trim().split("\\s*,\\s*");
		return query("SELECT * FROM NEWS WHERE ID_ IN (" + String.join(",", Collections.nCopies(idArray.length, "?")) + ")",
				filter, (Object[]) idArray);
	}
}
