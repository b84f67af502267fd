package com.lc.ibps.common.cat.repository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.entity.TreeType;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;

/**
 * 分类 仓库. The root of a category's tree is the category itself, seen as a type (see
 * {@link #getRootByCategoryKey}).
 */
@Repository
public class TypeRepository extends AbstractRepository<TypePo, Type> {

	@Resource
	private CategoryRepository categoryRepository;

	public TypeRepository() {
		super("CAT_TYPE");
	}

	/** All types of the category in sort order; an empty list when it has none. */
	public List<TypePo> findByCategoryKey(String categoryKey) {
		return findByWhere("CATEGORY_KEY_ = ? ORDER BY SN_, ID_", categoryKey);
	}

	/** The category's root: the category as the top node of its tree, or null without the category. */
	public TypePo getRootByCategoryKey(String categoryKey) {
		return toRoot(categoryRepository.getByKey(categoryKey));
	}

	public TypePo getByCategoryKeyAndTypeKey(String categoryKey, String typeKey) {
		return getByWhere("CATEGORY_KEY_ = ? AND TYPE_KEY_ = ?", categoryKey, typeKey);
	}

	/** The type with this id or, when none, the root of the category with this id; null for neither. */
	public TypePo getParent(String id) {
		TypePo type = get(id);
		// Type ids are tried first, then category ids.
		return type != null ? type : toRoot(categoryRepository.get(id));
	}

	/**
	 * The root has no parentId, which dealTypeVo uses to tell it apart. Its path "c." begins every
	 * path in its tree.
	 */
	private TypePo toRoot(CategoryPo category) {
		if (category == null) {
			return null;
		}
		TypePo root = new TypePo();
		root.setId(category.getId());
		root.setCategoryKey(category.getCategoryKey());
		root.setTypeKey(category.getCategoryKey());
		root.setName(category.getName());
		root.setPath(category.getId() + ".");
		root.setOwnerId(TypePo.PUBLIC_OWNER);
		return root;
	}

	/**
	 * Fills the form: for a stored type its data; for a new one its parent (the category's root
	 * when isRoot) and its owner (the current user when isPrivate). Then the parent's name, the
	 * category and whether the parent is the root.
	 */
	public void dealTypeVo(TypeVo vo) {
		TypePo type = get(vo.getId());
		if (type != null) {
			org.springframework.beans.BeanUtils.copyProperties(type, vo);
			vo.setIsPrivate(!TypePo.PUBLIC_OWNER.equals(type.getOwnerId()));
		} else {
			// An id that names no stored type is dropped, so the form is treated as new.
			vo.setId(null);
			vo.setOwnerId(Boolean.TRUE.equals(vo.getIsPrivate()) ? ContextUtil.getCurrentUserId() : TypePo.PUBLIC_OWNER);
		}
		// For a new type under the root, parentId is read only as a category id; otherwise it may
		// name a type or a category.
		TypePo parent = Boolean.TRUE.equals(vo.getIsRoot()) && type == null ? toRoot(categoryRepository.get(vo.getParentId())) : getParent(vo.getParentId());
		if (parent != null) {
			vo.setCategoryKey(parent.getCategoryKey());
			vo.setParentName(parent.getName());
			// Only a root built by toRoot has a null parentId.
			vo.setIsRoot(parent.getParentId() == null);
		}
	}

	/** Whether another type of the category the form saves to (the stored type's, the parent's, else the form's) holds its key. */
	public boolean isKeyExistByVo(TypeVo vo) {
		// When the stored type or the parent is not found the category key is null, and
		// CATEGORY_KEY_ = NULL matches no row.
		TypePo known = StringUtil.isNotEmpty(vo.getId()) ? get(vo.getId())
				: StringUtil.isNotEmpty(vo.getParentId()) ? getParent(vo.getParentId()) : vo;
		String categoryKey = known == null ? null : known.getCategoryKey();
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM CAT_TYPE WHERE CATEGORY_KEY_ = ? AND TYPE_KEY_ = ? AND ID_ <> ?",
				Integer.class, categoryKey, vo.getTypeKey(), vo.getId() == null ? "" : vo.getId()) > 0;
	}

	/** The category's dropdown tree: its root first, then its types. */
	public List<TreeType> findTree(String categoryKey) {
		List<TypePo> types = findByCategoryKey(categoryKey);
		TypePo root = getRootByCategoryKey(categoryKey);
		if (root != null) {
			// The root has no parentId, so it becomes the tree's top node.
			types.add(0, root);
		}
		List<TreeType> tree = new ArrayList<TreeType>();
		for (TypePo type : types) {
			tree.add(new TreeType(type.getId(), type.getParentId(), type.getName(), type.getTypeKey()));
		}
		return tree;
	}

	/** The child types of the parent that are public or the current user's own. */
	public List<TypePo> getOwnerByParentId(String parentId) {
		return findByWhere("PARENT_ID_ = ? AND (OWNER_ID_ = ? OR OWNER_ID_ = ?) ORDER BY SN_, ID_", parentId,
				TypePo.PUBLIC_OWNER, ContextUtil.getCurrentUserId());
	}

	/**
	 * XML of the type with its subtree, or, when the id names a category, of all its types:
	 * nested &lt;type name typeKey struType&gt; elements under &lt;types&gt;, in sort order.
	 */
	public String exportXml(String id) {
		TypePo type = get(id);
		List<TypePo> types = new ArrayList<TypePo>();
		String parentId = id;
		if (type != null) {
			// The type's own path is a prefix of itself, so the type is included. Starting from
			// its parent makes it the top element. "c.t1.%" matches "c.t1." and "c.t1.t2." but not
			// "c.t10.".
			types = findByWhere("PATH_ LIKE ? ORDER BY SN_, ID_", type.getPath() + "%");
			parentId = type.getParentId();
		} else if (categoryRepository.get(id) != null) {
			types = findByWhere("PATH_ LIKE ? ORDER BY SN_, ID_", id + ".%");
		}
		Document doc = DocumentHelper.createDocument();
		appendTypes(doc.addElement("types"), types, parentId);
		return doc.asXML();
	}

	private void appendTypes(Element parent, List<TypePo> types, String parentId) {
		for (TypePo type : types) {
			if (parentId.equals(type.getParentId())) {
				Element element = parent.addElement("type").addAttribute("name", type.getName())
						.addAttribute("typeKey", type.getTypeKey()).addAttribute("struType", type.getStruType());
				appendTypes(element, types, type.getId());
			}
		}
	}
}
