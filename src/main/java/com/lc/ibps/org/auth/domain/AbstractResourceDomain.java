package com.lc.ibps.org.auth.domain;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.repository.AbstractResourceRepository;

/**
 * The actions both resource trees share (menu resources and mobile resources): save with the
 * alias and order rules, order, move, cascade delete and XML import.
 */
public abstract class AbstractResourceDomain<P extends ResourcesPo> extends AbstractDomain<P> {

	/**
	 * The subclasses' repositories extend AbstractResourceRepository; any other repository fails
	 * this cast.
	 */
	protected AbstractResourceRepository<P, ?> repository() {
		return (AbstractResourceRepository<P, ?>) getRepository();
	}

	/** Saves unless another resource of the system has the alias, or another sibling the order. */
	@Override
	public void save() {
		// Both counts leave out the resource itself, so saving it again unchanged passes.
		if (repository().isAliasExists(getData()) > 0) {
			throw new OrgException("输入的资源别名系统中已存在!");
		}
		if (repository().isSnExists(getData()) > 0) {
			throw new OrgException("输入的资源同层顺序系统中已存在!");
		}
		super.save();
	}

	/** The order of the ids is the new order (1, 2, ...). */
	@Transactional
	public void saveSort(String[] ids) {
		for (int i = 0; i < ids.length; i++) {
			// The position in ids gives SN_: ids b, a, c make b 1, a 2 and c 3. Rows not listed
			// keep their SN_.
			getJdbcTemplate().update("UPDATE " + repository().getTable() + " SET SN_ = ? WHERE ID_ = ?", i + 1, ids[i]);
		}
	}

	/**
	 * Moves this resource after the last child of the destination (a resource of its system, as set
	 * on it, or "0" for the top); its descendants follow into that system.
	 */
	@Transactional
	public void move(String destinationId) {
		P po = getData();
		// The subtree includes the resource itself, so a move onto itself is refused as well.
		List<String> subtree = repository().findSubtreeIds(po.getId());
		if (subtree.contains(destinationId)) {
			throw new OrgException("不能移动到自身或下级节点!");
		}
		// "0" is the system's top and has no row; any other destination must be a resource of po's
		// system.
		if (!AbstractResourceRepository.ROOT_ID.equals(destinationId)
				&& repository().getParentResourcesByParentId(po.getSystemId(), destinationId) == null) {
			throw new OrgException("目标节点不在该系统中!");
		}
		po.setParentId(destinationId);
		// Goes after the destination's last existing child.
		po.setSn(repository().nextSn(destinationId, po.getSystemId()));
		update();
		// The parent links inside the subtree are unchanged, so its shape stays; only its system
		// follows po.
		for (String id : subtree) {
			getJdbcTemplate().update("UPDATE " + repository().getTable() + " SET SYSTEM_ID_ = ? WHERE ID_ = ?", po.getSystemId(), id);
		}
	}

	/** Deletes the resources (with their descendants when cascade) and their role grants and favourites. */
	@Transactional
	public void deleteByIds(String[] ids, boolean cascade) {
		for (String id : ids) {
			// Without cascade, only the listed id itself is deleted.
			for (String each : cascade ? repository().findSubtreeIds(id) : java.util.Collections.singletonList(id)) {
				// This is the base class's varargs delete, not this two-argument method.
				deleteByIds(each);
				getJdbcTemplate().update("DELETE FROM AUTH_ROLE_RES WHERE RES_ID_ = ?", each);
				getJdbcTemplate().update("DELETE FROM AUTH_RES_FAVORITES WHERE RES_ID_ = ?", each);
			}
		}
	}

	/**
	 * Imports the resources of an exported file under parentResId of the system, after its last
	 * child and in the file's order. A resource whose alias the system has already is kept (its
	 * values replaced when cover), and the file's children go under it.
	 */
	@Transactional
	public void importRes(String xml, String systemId, String parentResId, boolean cover) throws Exception {
		SAXReader reader = new SAXReader();
		// A file carrying a DOCTYPE declaration is rejected before any resource is read.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		importChildren(reader.read(new StringReader(xml)).getRootElement(), systemId, parentResId, cover);
	}

	private void importChildren(Element parent, String systemId, String parentResId, boolean cover) {
		for (Element element : parent.elements("resource")) {
			String alias = element.attributeValue("alias");
			// Without an alias there is nothing to match, so the resource is always created anew.
			P po = StringUtil.isEmpty(alias) ? null : repository().getByAlias(systemId, alias);
			// A matched resource is left as it is unless cover, but its children are still
			// imported under it.
			if (po == null || cover) {
				if (po == null) {
					po = repository().newInstance().getData();
					po.setSystemId(systemId);
					po.setParentId(parentResId);
					// Only new resources get a parent and order, so a matched one keeps its place
					// even when covered.
					po.setSn(repository().nextSn(parentResId, systemId));
				}
				BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
				for (String field : AbstractResourceRepository.XML_FIELDS) {
					// Every listed field is overwritten; an attribute missing from the file sets
					// the field to null.
					bean.setPropertyValue(field, element.attributeValue(field));
				}
				// Goes through save, so the alias and sibling-order checks apply to imported rows
				// too.
				repository().newInstance(po).save();
			}
			// Children go under the created or matched resource, in file order since each takes
			// the next order.
			importChildren(element, systemId, po.getId(), cover);
		}
	}
}
