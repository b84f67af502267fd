package com.lc.ibps.common.system.repository;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 公告授权 仓库: which orgs each news item is granted to.
 */
@Repository
public class NewsRightsRepository {

	@Resource
	private JdbcTemplate jdbcTemplate;

	/** The ids of the items granted to the org, comma-separated; empty when none is. */
	public String getNewsIdStr(String orgId) {
		// With no ORDER BY, the ids follow whatever order the database returns.
		return String.join(",", jdbcTemplate.queryForList("SELECT NEWS_ID_ FROM NEWS_RIGHTS WHERE ORG_ID_ = ?", String.class, orgId));
	}
}
