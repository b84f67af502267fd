/*
 * Reads post-events from SERV_POSTPOSITION_EVENT in run order by default: query adds an SN_ sort
 * when the filter has none, and findBySourceServiceId lists one source service's events by SN_.
 */
package com.lc.ibps.common.serv.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.serv.domain.PostpositionEvent;
import com.lc.ibps.common.serv.persistence.entity.PostpositionEventPo;

/**
 * 服务后置事件 仓库
 */
@Repository
public class PostpositionEventRepository extends AbstractRepository<PostpositionEventPo, PostpositionEvent> {

	public PostpositionEventRepository() {
		super("SERV_POSTPOSITION_EVENT");
	}

	/** Events in the order they run (SN_) unless the filter sorts otherwise. */
	@Override
	public List<PostpositionEventPo> query(QueryFilter filter) {
		// The sort is added to the caller's own filter object, so a filter reused afterwards keeps
		// it.
		if (filter.getFieldSortList().isEmpty()) {
			filter.getFieldSortList().add(new DefaultFieldSort("SN_"));
		}
		return super.query(filter);
	}

	public List<PostpositionEventPo> findBySourceServiceId(String sourceServiceId) {
		// The where fragment carries its own ORDER BY, so the events come back in run order.
		return findByWhere("SOURCE_SERVICE_ID_ = ? ORDER BY SN_", sourceServiceId);
	}
}
