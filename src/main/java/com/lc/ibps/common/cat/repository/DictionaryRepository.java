package com.lc.ibps.common.cat.repository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.db.mybatis.domain.PageList;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.constant.StruType;

/**
 * 数据字典 仓库. The entries of a dictionary type (a type of the category CAT_DIC) form a tree whose
 * root is the type itself.
 */
@Repository
public class DictionaryRepository extends AbstractRepository<DictionaryPo, Dictionary> {

	/**
	 * Takes the category key, then the type key; a type key is unique only within its category.
	 */
	private static final String OF_TYPE_KEY = "TYPE_ID_ IN (SELECT ID_ FROM CAT_TYPE WHERE CATEGORY_KEY_ = ? AND TYPE_KEY_ = ?)";

	@Resource
	private TypeRepository typeRepository;

	public DictionaryRepository() {
		super("CAT_DICTIONARY");
	}

	/**
	 * The entries the filter selects, by the structure of the type: for a tree type in tree order
	 * (each entry followed by its subtree) with their parents' names, for a flat one in sort order.
	 */
	public List<DictionaryVo> queryStruType(QueryFilter filter, String typeId) {
		TypePo type = typeRepository.get(typeId);
		// An unknown type id counts as flat.
		boolean tree = type != null && StruType.TREE.getValue().equals(type.getStruType());
		// The default order is added only when the caller set none, and it is added to the
		// caller's filter. Sorting a tree by path puts each entry right after its ancestors; ID_
		// keeps ties in a fixed order.
		if (filter.getFieldSortList().isEmpty()) {
			filter.getFieldSortList().add(new DefaultFieldSort(tree ? "PATH_" : "SN_"));
			filter.getFieldSortList().add(new DefaultFieldSort("ID_"));
		}
		List<DictionaryPo> rows = query(filter);
		List<DictionaryVo> list = new ArrayList<DictionaryVo>();
		for (DictionaryPo row : rows) {
			DictionaryVo vo = toVo(row);
			if (tree) {
				// One or two lookups per row.
				vo.setParentName(getParentName(row.getParentId()));
			}
			list.add(vo);
		}
		// Keeps the page and total of a paged query.
		if (rows instanceof PageList) {
			return new PageList<DictionaryVo>(list, ((PageList<DictionaryPo>) rows).getPage(), ((PageList<DictionaryPo>) rows).getTotalCount());
		}
		return list;
	}

	/** The entries of the dictionary type with this key, in sort order. */
	public List<DictionaryPo> findByTypeKey(String typeKey) {
		return findByWhere(OF_TYPE_KEY + " ORDER BY SN_, ID_", CategoryConstants.CAT_DIC.key(), typeKey);
	}

	/** The entry with this key in the dictionary type with this key, or null. */
	public DictionaryPo getByTypeKey(String typeKey, String key) {
		return getByWhere(OF_TYPE_KEY + " AND KEY_ = ?", CategoryConstants.CAT_DIC.key(), typeKey, key);
	}

	/** The type's entries in sort order, after its root (the type as an entry) when isRoot. */
	public List<DictionaryVo> getByTypeId(String typeId, boolean isRoot) {
		List<DictionaryVo> list = new ArrayList<DictionaryVo>();
		// The root's id is the type's id, so the top entries' parentId points at it.
		TypePo type = isRoot ? typeRepository.get(typeId) : null;
		if (type != null) {
			DictionaryVo root = new DictionaryVo();
			root.setId(type.getId());
			root.setTypeId(type.getId());
			root.setKey(type.getTypeKey());
			root.setName(type.getName());
			list.add(root);
		}
		for (DictionaryPo po : findByWhere("TYPE_ID_ = ? ORDER BY SN_, ID_", typeId)) {
			list.add(toVo(po));
		}
		return list;
	}

	public DictionaryPo getByKey(String typeId, String key) {
		return getByWhere("TYPE_ID_ = ? AND KEY_ = ?", typeId, key);
	}

	/** The name of the parent entry, or of the type when the parent is its root. */
	public String getParentName(String parentId) {
		DictionaryPo parent = get(parentId);
		// A top entry's parent is the type's root, which is not an entry, so the type is looked up
		// by the same id.
		TypePo type = parent == null ? typeRepository.get(parentId) : null;
		return parent != null ? parent.getName() : type != null ? type.getName() : null;
	}

	/** Whether an entry of the type other than the one with this id (null when new) holds the key. */
	public boolean isKeyExist(String id, String typeId, String key) {
		// A null id is sent as an empty string, since ID_ <> NULL is never true.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM CAT_DICTIONARY WHERE TYPE_ID_ = ? AND KEY_ = ? AND ID_ <> ?",
				Integer.class, typeId, key, id == null ? "" : id) > 0;
	}

	/**
	 * XML of the type's entries: nested &lt;dic key name&gt; elements in sort order under
	 * &lt;dictionaries&gt;, which carries the type's key and name when isRoot.
	 */
	public String loadXml(String typeId, boolean isRoot) {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("dictionaries");
		TypePo type = isRoot ? typeRepository.get(typeId) : null;
		if (type != null) {
			root.addAttribute("typeKey", type.getTypeKey()).addAttribute("name", type.getName());
		}
		// Starts from the type id, the parent of the top entries. Entries whose parents never lead
		// to it are left out.
		appendEntries(root, findByWhere("TYPE_ID_ = ? ORDER BY SN_, ID_", typeId), typeId);
		return doc.asXML();
	}

	private void appendEntries(Element parent, List<DictionaryPo> entries, String parentId) {
		for (DictionaryPo entry : entries) {
			// Each level scans the whole list, so the cost grows with the square of the entry
			// count.
			if (parentId.equals(entry.getParentId())) {
				Element element = parent.addElement("dic").addAttribute("key", entry.getKey()).addAttribute("name", entry.getName());
				appendEntries(element, entries, entry.getId());
			}
		}
	}

	private static DictionaryVo toVo(DictionaryPo po) {
		DictionaryVo vo = new DictionaryVo();
		BeanUtils.copyProperties(po, vo);
		return vo;
	}
}
