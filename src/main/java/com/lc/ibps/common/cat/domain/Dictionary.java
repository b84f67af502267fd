package com.lc.ibps.common.cat.domain;

import java.io.InputStream;

import javax.annotation.Resource;

import org.dom4j.Element;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.repository.DictionaryRepository;

/**
 * 数据字典 领域对象
 */
@Service
@Scope("prototype")
public class Dictionary extends AbstractDomain<DictionaryPo> {

	@Resource
	private DictionaryRepository dictionaryRepository;

	/** A new entry goes under its parent entry, or under the type's root when it names none, last. */
	@Override
	public void create() {
		DictionaryPo po = getData();
		// An unknown parentId gives a null parent, which makes the entry a root of the type set on
		// it.
		DictionaryPo parent = dictionaryRepository.get(po.getParentId());
		// The id must exist before the path is built, since the path ends with it.
		po.setId(UniqueIdUtil.getId());
		if (parent != null) {
			// A child always takes its parent's type, whatever type the data named.
			po.setTypeId(parent.getTypeId());
		}
		po.setParentId(parent != null ? parent.getId() : po.getTypeId());
		// With type t1, parent path t1.d1. and new id d2, the path is t1.d1.d2. With no parent it
		// is t1.d2.
		po.setPath((parent != null ? parent.getPath() : po.getTypeId() + ".") + po.getId() + ".");
		// This is the next sort number among siblings. COALESCE makes the first child 1.
		po.setSn(getJdbcTemplate().queryForObject("SELECT COALESCE(MAX(SN_), 0) + 1 FROM CAT_DICTIONARY WHERE PARENT_ID_ = ?",
				Integer.class, po.getParentId()));
		super.create();
	}

	/** An update keeps the entry's type, place in the tree and sort number. */
	@Override
	public void update() {
		DictionaryPo po = getData();
		// When no stored row exists, the submitted values pass through unchanged.
		DictionaryPo stored = dictionaryRepository.get(po.getId());
		if (stored != null) {
			po.setTypeId(stored.getTypeId());
			po.setParentId(stored.getParentId());
			po.setPath(stored.getPath());
			po.setSn(stored.getSn());
		}
		super.update();
	}

	/** Deletes the entry with its descendants. */
	public void delCascadeById(String id) {
		DictionaryPo po = dictionaryRepository.get(id);
		if (po != null) {
			// The path ends with ".", so t1.d1.% matches the entry t1.d1. and t1.d1.d2., but not
			// t1.d10.
			getJdbcTemplate().update("DELETE FROM CAT_DICTIONARY WHERE PATH_ LIKE ?", po.getPath() + "%");
		}
	}

	/**
	 * Imports a file of DictionaryRepository.loadXml into the type, in the same tree places. An
	 * entry whose key the type already holds gets the file's name when cover is set and is kept
	 * otherwise; the entries below it are imported under it either way.
	 */
	@Transactional
	public void importDict(InputStream in, String typeId, boolean cover) {
		// Everything runs in one transaction, so a failure anywhere in the file undoes the entries
		// created before it.
		importEntries(Dom4jUtil.loadXml(in).getRootElement(), typeId, typeId, cover);
	}

	private void importEntries(Element element, String typeId, String parentId, boolean cover) {
		for (Element child : element.elements("dic")) {
			// The key is looked up across the whole type, not under parentId, so an existing entry
			// keeps its place and the file's children attach to it there.
			DictionaryPo po = dictionaryRepository.getByKey(typeId, child.attributeValue("key"));
			if (po == null) {
				po = new DictionaryPo();
				po.setTypeId(typeId);
				po.setParentId(parentId);
				po.setKey(child.attributeValue("key"));
				po.setName(child.attributeValue("name"));
				// create() reads getData(), so the po is set first. create() also gives the po the
				// id that is used below.
				setData(po);
				create();
			} else if (cover) {
				po.setName(child.attributeValue("name"));
				setData(po);
				// With cover set, only the name changes, because update() keeps the stored tree
				// place.
				update();
			}
			// The recursion follows the file's nesting. Elements not named dic are skipped
			// together with their subtrees.
			importEntries(child, typeId, po.getId(), cover);
		}
	}
}
