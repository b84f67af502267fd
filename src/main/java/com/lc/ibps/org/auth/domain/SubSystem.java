/*
 * Deletes subsystems, optionally together with every descendant found through the repository's
 * child lookup.
 */
package com.lc.ibps.org.auth.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

/**
 * 子系统 领域对象
 */
@Service
@Scope("prototype")
public class SubSystem extends AbstractDomain<SubSystemPo> {

	@Resource
	private SubSystemRepository subSystemRepository;

	/** Deletes the subsystems, with all their sub-subsystems when cascade. */
	@Transactional
	public void deleteByIds(String[] ids, boolean cascade) {
		List<String> all = new ArrayList<String>(Arrays.asList(ids));
		// A breadth-first walk: the list grows while it is scanned, so the children of added
		// children are found too. With cascade false the loop body never runs.
		for (int i = 0; cascade && i < all.size(); i++) {
			for (String child : subSystemRepository.findChildIds(all.get(i))) {
				// Skipping known ids keeps duplicates out, and it ends the walk even if the parent
				// links form a cycle.
				if (!all.contains(child)) {
					all.add(child);
				}
			}
		}
		deleteByIds(all.toArray(new String[0]));
	}
}
