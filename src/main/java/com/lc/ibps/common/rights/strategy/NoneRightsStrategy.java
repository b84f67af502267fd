/*
 * Strategy for a rights type that no one holds. Its condition is null, which RightsSqlBuilder
 * skips, so if it is the only type the query becomes 1 = 0.
 */
package com.lc.ibps.common.rights.strategy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * Rights granted to nobody: no user holds this type.
 */
public class NoneRightsStrategy implements RightsStrategy {

	@Override
	public List<String> getRightsValue(String userId) {
		return Collections.emptyList();
	}

	@Override
	public boolean hasRights(Map<RightsType, List<String>> permissionsMap, String[] rights) {
		return false;
	}

	@Override
	public String getRightsCondition(String userId) {
		return null;
	}
}
