/*
 * Reads and writes categories kept in CAT_CATEGORY; TypeRepository uses it to turn a category,
 * found by id or key, into the root of its type tree.
 */
package com.lc.ibps.common.cat.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * 分类标识 仓库
 */
@Repository
public class CategoryRepository extends AbstractRepository<CategoryPo, Category> {

	public CategoryRepository() {
		super("CAT_CATEGORY");
	}

	public CategoryPo getByKey(String categoryKey) {
		return getByWhere("CATEGORY_KEY_ = ?", categoryKey);
	}
}
