package com.lc.ibps.common.cat.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;

import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;

/**
 * Builds the views of dictionary entries.
 */
public class DictionaryBuilder {

	/** Sets each entry's path name: the names from its topmost ancestor in the list down to it, joined by split. */
	public static List<DictionaryVo> setPathName(List<DictionaryVo> list, String split) {
		Map<String, DictionaryVo> byId = new HashMap<String, DictionaryVo>();
		for (DictionaryVo vo : list) {
			byId.put(vo.getId(), vo);
		}
		for (DictionaryVo vo : list) {
			LinkedList<String> names = new LinkedList<String>();
			Set<String> seen = new HashSet<String>();
			// Walks up through the parents in the list. The seen set stops a loop, and a parent
			// outside the list ends the path. For C under B under A with split "/", C gets
			// "A/B/C".
			for (DictionaryVo node = vo; node != null && seen.add(node.getId()); node = byId.get(node.getParentId())) {
				names.addFirst(node.getName());
			}
			vo.setPathName(String.join(split, names));
		}
		return list;
	}

	/** The entry's view with the given parent id and name and type id. */
	public static DictionaryVo buildVoByParam(DictionaryPo po, String parentId, String parentName, String typeId) {
		DictionaryVo vo = new DictionaryVo();
		BeanUtils.copyProperties(po, vo);
		vo.setParentId(parentId);
		vo.setParentName(parentName);
		vo.setTypeId(typeId);
		return vo;
	}
}
