package com.lc.ibps.common.rights.service;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.common.rights.entity.RightsContext;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.rights.strategy.RightsStrategy;
import com.lc.ibps.common.rights.strategy.RightsStrategyFactory;

/**
 * 权限sql构建: the SQL text selecting the ids of the entities that a user may see. It stands on its
 * own, so another repository can use it as a subquery: <code>... WHERE ID_ IN (sql)</code>.
 */
public class RightsSqlBuilder {

	/**
	 * Selects the distinct ids (column entityIdKey, ID_ when empty, of the table entityType) of the
	 * context's entities granted, under the context's rights config key, to its user through any of
	 * the rights types given.
	 */
	public static String buildCrossSqls(List<RightsType> rightsTypes, RightsContext context) {
		List<String> conditions = new ArrayList<String>();
		for (RightsType rightsType : rightsTypes) {
			RightsStrategy strategy = RightsStrategyFactory.get(rightsType);
			String condition = strategy.getRightsCondition(context.getUserId());
			// A null condition means the type cannot grant to this user, so it is left out.
			if (condition != null) {
				conditions.add("(" + condition + ")");
			}
		}
		// The same column is both selected and joined on.
		String idKey = StringUtil.isEmpty(context.getEntityIdKey()) ? "ID_" : context.getEntityIdKey();
		// With no condition, 1 = 0 keeps the SQL valid while selecting nothing, so a user who
		// holds no type sees no entity.
		return "SELECT DISTINCT E." + idKey + " FROM " + context.getEntityType() + " E JOIN RIGHTS_DEF D ON D.ENTITY_ID_ = E."
				+ idKey + " WHERE D.ENTITY_TYPE_ = " + quote(context.getKey()) + " AND "
				+ (conditions.isEmpty() ? "1 = 0" : "(" + String.join(" OR ", conditions) + ")");
	}

	/** A value as an SQL string literal, its quotes doubled. */
	public static String quote(String value) {
		// Example: it's becomes 'it''s'; null becomes the keyword NULL, unquoted.
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}
}
