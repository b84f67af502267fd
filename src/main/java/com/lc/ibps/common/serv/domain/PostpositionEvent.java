/*
 * Domain object for post-events whose extra operation rewrites their run order (SN_) directly with
 * JDBC.
 */
package com.lc.ibps.common.serv.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.serv.persistence.entity.PostpositionEventPo;

/**
 * 服务后置事件 领域对象
 */
@Service
@Scope("prototype")
public class PostpositionEvent extends AbstractDomain<PostpositionEventPo> {

	/** Numbers the events 1, 2, ... in the order of the ids given. */
	@Transactional
	public void saveSort(String[] ids) {
		// Each id gets one UPDATE, all in one transaction: ["b","a"] sets b to 1 and a to 2, and
		// events not listed keep their SN_.
		for (int i = 0; i < ids.length; i++) {
			getJdbcTemplate().update("UPDATE SERV_POSTPOSITION_EVENT SET SN_ = ? WHERE ID_ = ?", i + 1, ids[i]);
		}
	}
}
