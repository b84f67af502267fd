package com.lc.ibps.org.auth.repository;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.AbstractResourceDomain;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * The queries both resource trees share (menu resources and mobile resources, one table each):
 * the rows of a subsystem, linked by PARENT_ID_ ("0" is the subsystem's top) and ordered by SN_.
 */
public abstract class AbstractResourceRepository<P extends ResourcesPo, D extends AbstractResourceDomain<P>> extends AbstractRepository<P, D> {

	/** The parent id of a subsystem's top resources, and the id of the node built for that top. */
	public static final String ROOT_ID = "0";
	/** What a resource carries in an exported XML file, besides its children. */
	public static final String[] XML_FIELDS = { "name", "alias", "defaultUrl", "isFolder", "displayInMenu", "isOpen", "icon", "resourceType" };

	@Resource
	protected SubSystemRepository subSystemRepository;
	@Resource
	protected IPartyUserService partyUserService;

	protected AbstractResourceRepository(String table) {
		super(table);
	}

	/** Sorted by SN_ unless the filter names its own order. */
	@Override
	public List<P> query(QueryFilter filter) {
		// The default order is added to the caller's own filter, so it stays there after the call.
		if (filter.getFieldSortList().isEmpty()) {
			filter.getFieldSortList().add(new DefaultFieldSort("SN_"));
		}
		return super.query(filter);
	}

	public List<P> getByParentIdAndSystemId(String parentId, String systemId) {
		return findByWhere("PARENT_ID_ = ? AND SYSTEM_ID_ = ? ORDER BY SN_", parentId, systemId);
	}

	/**
	 * The node parentId of the system. For "0", the system's top node, built from the subsystem
	 * (system "0" being the top of all subsystems). Null when there is none.
	 */
	public P getParentResourcesByParentId(String systemId, String parentId) {
		// Any other id must be a row of that same system, so a node of another system gives null.
		if (!ROOT_ID.equals(parentId)) {
			return getByWhere("ID_ = ? AND SYSTEM_ID_ = ?", parentId, systemId);
		}
		// System "0" is the top of the subsystem tree and is read with getRoot; any other is read
		// by id.
		SubSystemPo system = ROOT_ID.equals(systemId) ? subSystemRepository.getRoot(systemId) : subSystemRepository.get(systemId);
		if (system == null) {
			return null;
		}
		// The built node is never stored: it carries the top's id "0" with the subsystem's name
		// and alias, and is always a folder.
		P root = newInstance().getData();
		root.setId(ROOT_ID);
		root.setName(system.getName());
		root.setAlias(system.getAlias());
		root.setSystemId(systemId);
		root.setIsFolder("Y");
		root.setResourceType("dir");
		return root;
	}

	public P getByAlias(String systemId, String alias) {
		return getByWhere("SYSTEM_ID_ = ? AND ALIAS_ = ?", systemId, alias);
	}

	/** How many other resources of the system have the po's alias. */
	public int isAliasExists(P po) {
		// String.valueOf turns a null id of a new resource into "null", so then every row with the
		// alias is counted.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + getTable() + " WHERE SYSTEM_ID_ = ? AND ALIAS_ = ? AND ID_ <> ?",
				Integer.class, po.getSystemId(), po.getAlias(), String.valueOf(po.getId()));
	}

	/** How many other resources under the po's parent have its order. */
	public int isSnExists(P po) {
		// A null SN_ binds as NULL, and SN_ = NULL matches nothing, so a resource without an order
		// never clashes.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + getTable() + " WHERE SYSTEM_ID_ = ? AND PARENT_ID_ = ? AND SN_ = ? AND ID_ <> ?",
				Integer.class, po.getSystemId(), po.getParentId(), po.getSn(), String.valueOf(po.getId()));
	}

	/** The order after the last child of the parent. */
	public int nextSn(String parentId, String systemId) {
		// No children: COALESCE gives 0, so the first child gets 1; children 1, 2 and 5 give 6.
		return jdbcTemplate.queryForObject("SELECT COALESCE(MAX(SN_), 0) + 1 FROM " + getTable() + " WHERE PARENT_ID_ = ? AND SYSTEM_ID_ = ?",
				Integer.class, parentId, systemId);
	}

	/** The ids of the resource and all its descendants. */
	public List<String> findSubtreeIds(String id) {
		// The list grows while walked, so all depths are reached; the id comes first, and contains
		// stops a cycle.
		List<String> ids = new ArrayList<String>(Collections.singletonList(id));
		for (int i = 0; i < ids.size(); i++) {
			for (String child : jdbcTemplate.queryForList("SELECT ID_ FROM " + getTable() + " WHERE PARENT_ID_ = ?", String.class, ids.get(i))) {
				if (!ids.contains(child)) {
					ids.add(child);
				}
			}
		}
		return ids;
	}

	/** The system's resources, checked where the role holds them. */
	public List<P> findRoleResTreeChecked(String roleId, String systemId) {
		// One row per resource of the system; EXISTS yields CHECKED_ whether or not the role holds
		// it.
		return findBySql("SELECT T.*, EXISTS (SELECT 1 FROM AUTH_ROLE_RES R WHERE R.RES_ID_ = T.ID_ AND R.ROLE_ID_ = ?) AS CHECKED_ FROM "
				+ getTable() + " T WHERE T.SYSTEM_ID_ = ? ORDER BY T.SN_", roleId, systemId);
	}

	/** The node (or, for a system's top, its top resources) with all descendants, as XML. */
	public String loadXml(String systemId, String resourceId) throws java.io.IOException {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("resources");
		// When resourceId is no row of the system, as for "0", its children are exported, each as
		// a top element.
		P node = getByWhere("ID_ = ? AND SYSTEM_ID_ = ?", resourceId, systemId);
		for (P po : node != null ? Collections.singletonList(node) : getByParentIdAndSystemId(resourceId, systemId)) {
			toXml(root, po);
		}
		StringWriter out = new StringWriter();
		XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
		// characters beyond ASCII become character references, so the file survives any charset
		writer.setMaximumAllowedCharacter(127);
		writer.write(doc);
		writer.close();
		return out.toString();
	}

	private void toXml(Element parent, P po) {
		Element element = parent.addElement("resource");
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		for (String field : XML_FIELDS) {
			Object value = bean.getPropertyValue(field);
			// Null fields are left out, and importRes then sets them to null.
			if (value != null) {
				element.addAttribute(field, value.toString());
			}
		}
		// Descendants nest inside their parent's element, each child in SN_ order.
		for (P child : getByParentIdAndSystemId(po.getId(), po.getSystemId())) {
			toXml(element, child);
		}
	}

	/** The ids of the user's roles (none without a user). */
	protected List<String> roleIdsOf(String userId) {
		List<String> ids = new ArrayList<String>();
		if (userId != null) {
			for (PartyEntityPo role : partyUserService.findByUserId(userId, "role")) {
				ids.add(role.getId());
			}
		}
		return ids;
	}

	/** A condition that the resource aliased alias is held by one of the roles (whose ids follow as arguments). */
	protected static String heldByRoles(String alias, List<String> roleIds) {
		if (roleIds.isEmpty()) {
			// With no roles the condition is always false, since "IN ()" is not valid SQL, and no
			// arguments follow.
			return "1 = 0";
		}
		// Alias "T" with two roles gives "T.ID_ IN (SELECT RES_ID_ FROM AUTH_ROLE_RES WHERE
		// ROLE_ID_ IN (?,?))".
		return alias + ".ID_ IN (SELECT RES_ID_ FROM AUTH_ROLE_RES WHERE ROLE_ID_ IN (" + String.join(",", Collections.nCopies(roleIds.size(), "?")) + "))";
	}
}
