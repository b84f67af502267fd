/*
 * Keeps news items in the NEWS table consistent. The status sync moves items between published and
 * expired by comparing each expiry date with the current time, and the delete clears each item's
 * NEWS_RIGHTS grants before the inherited row delete.
 */
package com.lc.ibps.common.system.domain;

import java.util.Date;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.constant.NewsStatus;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * 公告 领域对象
 */
@Service
@Scope("prototype")
public class News extends AbstractDomain<NewsPo> {

	/** Brings every published or expired item's status in line with its expiry date; drafts stay. */
	@Transactional
	public void updateStatus() {
		// One timestamp serves both updates, so an item cannot slip between the two comparisons.
		// An item expiring exactly now stays published, because the first test is strict.
		Date now = new Date();
		String publish = NewsStatus.PUBLISH.getValue();
		String expired = NewsStatus.EXPIRED.getValue();
		getJdbcTemplate().update("UPDATE NEWS SET STATUS_ = ? WHERE STATUS_ = ? AND EXPIRY_DATE_ < ?", expired, publish, now);
		getJdbcTemplate().update("UPDATE NEWS SET STATUS_ = ? WHERE STATUS_ = ? AND (EXPIRY_DATE_ IS NULL OR EXPIRY_DATE_ >= ?)",
				publish, expired, now);
	}

	/** Deletes the items with their grants. */
	@Override
	@Transactional
	public void deleteByIds(String... ids) {
		for (String id : ids) {
			// The grant rows of each id are removed before the items themselves are deleted.
			getJdbcTemplate().update("DELETE FROM NEWS_RIGHTS WHERE NEWS_ID_ = ?", id);
		}
		super.deleteByIds(ids);
	}
}
