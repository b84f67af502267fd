package com.lc.ibps.org.auth.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * 资源 仓库: the menu resources of the subsystems.
 */
@Repository
public class ResourcesRepository extends AbstractResourceRepository<ResourcesPo, Resources> {

	public ResourcesRepository() {
		super("AUTH_RESOURCES");
	}

	public ResourcesPo getByUrl(String url) {
		return getByWhere("DEFAULT_URL_ = ?", url);
	}

	public List<ResourcesPo> findNullTypeBySystemId(String systemId) {
		return findByWhere("RESOURCE_TYPE_ IS NULL AND SYSTEM_ID_ = ?", systemId);
	}

	/** The system's resources the user may use: all for a super user, else those their roles hold. */
	public List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId) {
		return findUsable(userId, isSuper, systemId);
	}

	/** The resources of every system the user may use. */
	public List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper) {
		return findUsable(userId, isSuper, null);
	}

	/**
	 * The favourite menus of the user (param favoritesUserId) in their order; unless the param
	 * isSuper is true, only those the user's roles hold. Filters name the resource table AR.
	 */
	public List<ResourcesPo> queryByFavorites(QueryFilter filter) {
		// The params must hold favoritesUserId. Its value fills the first placeholder, so it goes
		// into args before any role ids.
		String userId = (String) filter.getParams().get("favoritesUserId");
		List<Object> args = new ArrayList<Object>();
		args.add(userId);
		String sql = "SELECT AR.* FROM AUTH_RESOURCES AR JOIN AUTH_RES_FAVORITES F ON F.RES_ID_ = AR.ID_ WHERE F.USER_ID_ = ?";
		if (!Boolean.TRUE.equals(filter.getParams().get("isSuper"))) {
			List<String> roleIds = roleIdsOf(userId);
			// The role ids are appended after the user id, in the same order their placeholders
			// follow the user's in the SQL.
			sql += " AND " + heldByRoles("AR", roleIds);
			args.addAll(roleIds);
		}
		// This adds to the caller's filter. Reusing one filter adds another F.SN_ sort on every
		// call.
		filter.getFieldSortList().add(new DefaultFieldSort("F.SN_"));
		return query(sql, filter, args.toArray());
	}

	private List<ResourcesPo> findUsable(String userId, boolean isSuper, String systemId) {
		List<Object> args = new ArrayList<Object>();
		// "1 = 1" lets each optional condition below start with AND, whichever of them apply.
		String sql = "SELECT AR.* FROM AUTH_RESOURCES AR WHERE 1 = 1";
		// A null systemId leaves out the system condition, so resources of every system are
		// returned.
		if (systemId != null) {
			sql += " AND AR.SYSTEM_ID_ = ?";
			args.add(systemId);
		}
		if (!isSuper) {
			List<String> roleIds = roleIdsOf(userId);
			sql += " AND " + heldByRoles("AR", roleIds);
			args.addAll(roleIds);
		}
		// Results come grouped by system, then in each system's SN_ order.
		return findBySql(sql + " ORDER BY AR.SYSTEM_ID_, AR.SN_", args.toArray());
	}
}
