/*
 * Replaces the set of orgs a news item is granted to in NEWS_RIGHTS. All old rows for the item are
 * deleted, then one row is inserted per distinct org id.
 */
package com.lc.ibps.common.system.service.impl;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.system.service.INewsRightsService;

/**
 * 公告授权 服务实现
 */
@Service
public class NewsRightsService implements INewsRightsService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	@Transactional
	public void saveNewsRights(String deptIdStr, String newsId) {
		// Deleting first makes the call a full replacement, so a blank list simply revokes every
		// grant of the item.
		jdbcTemplate.update("DELETE FROM NEWS_RIGHTS WHERE NEWS_ID_ = ?", newsId);
		if (StringUtil.isBlank(deptIdStr)) {
			return;
		}
		// Ids are trimmed, empty ones skipped and duplicates dropped in input order, so "a, b,,a"
		// inserts rows for a and b only.
		Set<String> orgIds = new LinkedHashSet<String>();
		for (String orgId : deptIdStr.split(",")) {
			if (StringUtil.isNotEmpty(orgId.trim())) {
				orgIds.add(orgId.trim());
			}
		}
		for (String orgId : orgIds) {
			jdbcTemplate.update("INSERT INTO NEWS_RIGHTS (NEWS_ID_, ORG_ID_) VALUES (?, ?)", newsId, orgId);
		}
	}
}
