package com.lc.ibps.org.auth.builder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

/**
 * Fills the display fields of subsystems in place: the parent's name.
 */
public class SubSytemBuilder {

	/** Links the subsystems to their parents in the same list (the tree's root among them). */
	public static void build(List<SubSystemPo> list) {
		// Names are indexed first, so a parent later in the list is still found; a parent outside
		// it gives a null name.
		Map<String, String> names = new HashMap<String, String>();
		for (SubSystemPo po : list) {
			names.put(po.getId(), po.getName());
		}
		for (SubSystemPo po : list) {
			po.setParentName(names.get(po.getParentId()));
		}
	}

	/** Sets the parent's name; a top subsystem's parent is the tree's root. */
	public static void build(SubSystemPo po) {
		if (po == null || po.getParentId() == null) {
			return;
		}
		SubSystemRepository repository = AppUtil.getBean(SubSystemRepository.class);
		SubSystemPo parent = repository.get(po.getParentId());
		// A top subsystem's parent "0" has no row of its own, so the root's name is used; any
		// other missing parent gives null.
		po.setParentName(parent != null ? parent.getName() : "0".equals(po.getParentId()) ? repository.getRoot("0").getName() : null);
	}
}
