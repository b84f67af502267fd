/*
 * Repository for OUT_MAIL that also serves as both mail DAOs. It uses the base class's create and
 * get, runs plain SQL through jdbcTemplate for a folder's server message ids, and builds a paged
 * filter for listing a user's mails.
 */
package com.lc.ibps.common.mail.repository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.domain.OutMail;
import com.lc.ibps.common.mail.persistence.dao.OutMailDao;
import com.lc.ibps.common.mail.persistence.dao.OutMailQueryDao;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

/**
 * 外部邮件 仓库; also the mail DAOs (create and get are the generic ones).
 */
@Repository
public class OutMailRepository extends AbstractRepository<OutMailPo, OutMail> implements OutMailDao, OutMailQueryDao {

	public OutMailRepository() {
		super("OUT_MAIL");
	}

	@Override
	public List<String> getEmailIDBySetId(String setId, String types) {
		// Rows without a server id are skipped. A mail also matches when any deletion record names
		// this folder, even if it has since moved again. The folder key is bound twice, once for
		// each placeholder.
		return jdbcTemplate.queryForList("SELECT EMAIL_ID_ FROM OUT_MAIL WHERE SET_ID_ = ? AND EMAIL_ID_ IS NOT NULL"
				+ " AND (TYPES_ = ? OR ID_ IN (SELECT MAIL_ID_ FROM MAIL_DEL_HIS WHERE TYPES_ = ?)) ORDER BY MAIL_DATE_ DESC",
				String.class, setId, types, types);
	}

	/** One page of a user's mails (params userId, isRead, types), newest first, with the total. */
	public List<OutMailPo> queryByUserId(Map<String, Object> params, DefaultPage page) {
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addFilter("USER_ID_", params.get("userId"), QueryOP.EQUAL);
		filter.addFilter("IS_READ_", params.get("isRead"), QueryOP.EQUAL);
		filter.addFilter("TYPES_", params.get("types"), QueryOP.EQUAL);
		// false gives descending order on MAIL_DATE_. setPage then makes query return a single
		// page together with the total.
		filter.getFieldSortList().add(new DefaultFieldSort("MAIL_DATE_", false));
		filter.setPage(page);
		return query(filter);
	}
}
