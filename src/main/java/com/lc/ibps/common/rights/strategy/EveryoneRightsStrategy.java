package com.lc.ibps.common.rights.strategy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.common.rights.service.RightsSqlBuilder;

/**
 * Rights granted to everyone: every user holds this type (its value is its key), whatever the
 * holder ids.
 */
public class EveryoneRightsStrategy implements RightsStrategy {

	@Override
	public List<String> getRightsValue(String userId) {
		return Collections.singletonList(RightsType.EVERYONE.getKey());
	}

	@Override
	public boolean hasRights(Map<RightsType, List<String>> permissionsMap, String[] rights) {
		// Only the key's presence counts; the rights ids are not looked at.
		return permissionsMap != null && permissionsMap.containsKey(RightsType.EVERYONE);
	}

	@Override
	public String getRightsCondition(String userId) {
		// Never null, so everyone-type definitions match any user, even one without an id.
		return "D.RIGHTS_TYPE_ = " + RightsSqlBuilder.quote(RightsType.EVERYONE.getKey());
	}
}
