package com.lc.ibps.org.auth.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.SubSystem;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * 子系统 仓库
 */
@Repository
public class SubSystemRepository extends AbstractRepository<SubSystemPo, SubSystem> {

	/** The name of the subsystem tree's top, which no row holds. */
	public static final String ROOT_NAME = "子系统";

	public SubSystemRepository() {
		super("AUTH_SUBSYSTEM");
	}

	/** The top of the subsystem tree: the node rootId that the top subsystems name as parent. */
	public SubSystemPo getRoot(String rootId) {
		// The root is built in memory and never read from AUTH_SUBSYSTEM. Each call returns a new
		// object, so callers may change it.
		SubSystemPo root = new SubSystemPo();
		root.setId(rootId);
		root.setName(ROOT_NAME);
		return root;
	}

	/** The subsystems in which one of the roles holds a resource. */
	public List<SubSystemPo> findByRoleIds(List<String> roleIds) {
		// With no roles the answer is an empty list, and no SQL with an empty "IN ()" is sent.
		if (roleIds.isEmpty()) {
			return new ArrayList<SubSystemPo>();
		}
		// There is one placeholder per role id. For example, three ids give "IN (?,?,?)".
		return findByWhere("ID_ IN (SELECT SYSTEM_ID_ FROM AUTH_ROLE_RES WHERE ROLE_ID_ IN ("
				+ String.join(",", Collections.nCopies(roleIds.size(), "?")) + "))", roleIds.toArray());
	}

	public List<String> findChildIds(String parentId) {
		// Only direct children are returned, not the whole subtree.
		return jdbcTemplate.queryForList("SELECT ID_ FROM AUTH_SUBSYSTEM WHERE PARENT_ID_ = ?", String.class, parentId);
	}
}
