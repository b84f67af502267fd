package com.lc.ibps.common.rights.strategy;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * 权限策略: how one rights type finds the values a user holds and tells whether a user holds a
 * right.
 */
public interface RightsStrategy {

	/** The values of this type the user holds (for a party type, the ids of the user's parties). */
	List<String> getRightsValue(String userId);

	/** Whether the permissions map holds any of the rights ids (may be null) for this type. */
	boolean hasRights(Map<RightsType, List<String>> permissionsMap, String[] rights);

	/**
	 * The condition on a rights definition (alias D) under which it grants to the user through this
	 * type, values quoted; null when it cannot.
	 */
	String getRightsCondition(String userId);
}
