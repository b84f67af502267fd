package com.lc.ibps.common.cat.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * 分类标识 领域对象
 */
@Service
@Scope("prototype")
public class Category extends AbstractDomain<CategoryPo> {

	/** Deletes the categories with all their types (the paths of a category's types begin with its id). */
	@Transactional
	public void delCascadeByIds(String[] ids) {
		for (String id : ids) {
			// The pattern is the id plus ".%". For id c1 it matches paths c1.t1. and c1.t1.t2.,
			// but not c10.t3., which a bare prefix would match.
			getJdbcTemplate().update("DELETE FROM CAT_TYPE WHERE PATH_ LIKE ?", id + ".%");
		}
		// Types go first. Inside the transaction, a failure here also undoes those type deletions.
		deleteByIds(ids);
	}
}
