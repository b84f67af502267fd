package com.lc.ibps.common.rights.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.common.rights.service.RightsSqlBuilder;

/**
 * The strategy of a type whose rights are granted to holders by id: a user holds the right when
 * one of the granted ids is among the values they hold.
 */
public abstract class HolderRightsStrategy implements RightsStrategy {

	private final RightsType rightsType;

	protected HolderRightsStrategy(RightsType rightsType) {
		this.rightsType = rightsType;
	}

	protected RightsType getRightsType() {
		return rightsType;
	}

	@Override
	public boolean hasRights(Map<RightsType, List<String>> permissionsMap, String[] rights) {
		List<String> values = permissionsMap == null ? null : permissionsMap.get(rightsType);
		// No values for this type, or no rights ids, means no right.
		if (BeanUtils.isEmpty(values) || rights == null) {
			return false;
		}
		for (String right : rights) {
			// Rights ids are trimmed, held values are not: " r1" matches a held r1.
			if (values.contains(right.trim())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getRightsCondition(String userId) {
		List<String> values = getRightsValue(userId);
		// Null when the user holds nothing, so RightsSqlBuilder drops the type instead of writing
		// an empty IN ().
		if (BeanUtils.isEmpty(values)) {
			return null;
		}
		List<String> quoted = new ArrayList<String>();
		for (String value : values) {
			quoted.add(RightsSqlBuilder.quote(value));
		}
		// Example: values u1 and u2 give D.RIGHTS_TYPE_ = 'key' AND D.RIGHTS_ID_ IN ('u1', 'u2').
		return "D.RIGHTS_TYPE_ = " + RightsSqlBuilder.quote(rightsType.getKey()) + " AND D.RIGHTS_ID_ IN ("
				+ String.join(", ", quoted) + ")";
	}
}
