package com.lc.ibps.common.cat.domain;

import java.io.InputStream;

import javax.annotation.Resource;

import org.dom4j.Element;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;
import com.lc.ibps.common.cat.repository.TypeRepository;

/**
 * 分类 领域对象
 */
@Service
@Scope("prototype")
public class Type extends AbstractDomain<TypePo> {

	@Resource
	private TypeRepository typeRepository;

	/**
	 * Saves the form and returns the message. A new type goes under its parent, or under the
	 * root of its category when it names none, and its id is set on the form; an update changes
	 * the name, key, structure and owner only.
	 */
	public String saveType(TypeVo vo) {
		// A type is public unless isPrivate is TRUE. A null flag counts as false.
		String ownerId = TypePo.PUBLIC_OWNER;
		if (Boolean.TRUE.equals(vo.getIsPrivate())) {
			// A private type never keeps the public owner: an empty or public ownerId is replaced
			// by the current user.
			ownerId = StringUtil.isEmpty(vo.getOwnerId()) || ownerId.equals(vo.getOwnerId()) ? ContextUtil.getCurrentUserId() : vo.getOwnerId();
		}
		if (StringUtil.isEmpty(vo.getId())) {
			// No parentId means the category's root. Otherwise the parent row is looked up by the
			// given id.
			TypePo parent = StringUtil.isEmpty(vo.getParentId()) ? typeRepository.getRootByCategoryKey(vo.getCategoryKey())
					: typeRepository.getParent(vo.getParentId());
			if (parent == null) {
				throw new IllegalArgumentException("父分类不存在");
			}
			TypePo po = new TypePo();
			// Every same-named field is copied, but createUnder then overwrites id, parent,
			// category key, path and sort number, so the form's values for those are ignored.
			org.springframework.beans.BeanUtils.copyProperties(vo, po);
			po.setOwnerId(ownerId);
			createUnder(po, parent);
			// The caller reads the new id back from the form.
			vo.setId(po.getId());
			return "添加分类成功";
		}
		TypePo po = typeRepository.get(vo.getId());
		if (po == null) {
			throw new IllegalArgumentException("分类不存在");
		}
		// Only these four fields change. Category, parent, path and sort number stay as stored.
		po.setName(vo.getName());
		po.setTypeKey(vo.getTypeKey());
		po.setStruType(vo.getStruType());
		po.setOwnerId(ownerId);
		setData(po);
		update();
		return "更新分类成功";
	}

	/** Places the new type under the parent (its category, path and next sort number) and creates it. */
	private void createUnder(TypePo po, TypePo parent) {
		po.setId(UniqueIdUtil.getId());
		po.setParentId(parent.getId());
		po.setCategoryKey(parent.getCategoryKey());
		// Parent path c1.t1. and new id t2 give c1.t1.t2. The trailing dot keeps the LIKE prefixes
		// used for deletes exact.
		po.setPath(parent.getPath() + po.getId() + ".");
		// This is the next sibling sort number. The first child gets 1, the same base that
		// sortSave numbers from.
		po.setSn(getJdbcTemplate().queryForObject("SELECT COALESCE(MAX(SN_), 0) + 1 FROM CAT_TYPE WHERE PARENT_ID_ = ?",
				Integer.class, parent.getId()));
		// create() is given this po through setData, so the order must stay.
		setData(po);
		create();
	}

	/** Deletes the type with its descendants. */
	public void delCascadeById(String typeId) {
		TypePo type = typeRepository.get(typeId);
		if (type != null) {
			// The pattern matches the type itself and every descendant, since all their paths
			// begin with this path.
			getJdbcTemplate().update("DELETE FROM CAT_TYPE WHERE PATH_ LIKE ?", type.getPath() + "%");
		}
	}

	/** The types take the sort numbers of their places in the array, from 1. */
	@Transactional
	public void sortSave(String[] typeIds) {
		for (int i = 0; i < typeIds.length; i++) {
			// Ids not listed keep their old numbers, so a sibling left out can share a number with
			// a listed one. Unknown ids update nothing.
			getJdbcTemplate().update("UPDATE CAT_TYPE SET SN_ = ? WHERE ID_ = ?", i + 1, typeIds[i]);
		}
	}

	/**
	 * Creates the types of an exported file (see TypeRepository.exportXml) under the parent type
	 * or category root, created by the user and owned as the parent is. A key already taken in
	 * the category stops the import, and nothing is kept.
	 */
	@Transactional
	public void importXml(InputStream in, String parentTypeId, String currUserId) {
		TypePo parent = typeRepository.getParent(parentTypeId);
		if (parent == null) {
			// This check runs before the stream is read, so a missing parent reads nothing.
			throw new IllegalArgumentException("父分类不存在");
		}
		importTypes(Dom4jUtil.loadXml(in).getRootElement(), parent, currUserId);
	}

	private void importTypes(Element element, TypePo parent, String userId) {
		for (Element child : element.elements("type")) {
			String typeKey = child.attributeValue("typeKey");
			// The key is checked against the database before each create, so a key repeated inside
			// the file fails once its first copy exists.
			if (typeRepository.getByCategoryKeyAndTypeKey(parent.getCategoryKey(), typeKey) != null) {
				// The exception is unchecked, so the transaction rolls back every type created so
				// far.
				throw new IllegalStateException("分类key【" + typeKey + "】已存在");
			}
			TypePo po = new TypePo();
			po.setName(child.attributeValue("name"));
			po.setTypeKey(typeKey);
			po.setStruType(child.attributeValue("struType"));
			// The owner comes from the direct parent, so nested types carry the top parent's owner
			// all the way down.
			po.setOwnerId(parent.getOwnerId());
			po.setCreateBy(userId);
			createUnder(po, parent);
			// po now has its id and path from createUnder, so its children are placed under it.
			importTypes(child, po, userId);
		}
	}
}
