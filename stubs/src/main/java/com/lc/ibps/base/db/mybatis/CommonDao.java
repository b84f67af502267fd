package com.lc.ibps.base.db.mybatis;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Stand-in: runs a given SQL select and answers its rows as column maps.
 */
@Repository
public class CommonDao<T> {

	@Resource
	private JdbcTemplate jdbcTemplate;

	public List<?> query(String sql) {
		return jdbcTemplate.queryForList(sql);
	}
}
