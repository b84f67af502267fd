/*
 * Answers the rights values a user holds under the USER rights type: a list holding only the
 * user's id.
 */
package com.lc.ibps.common.rights.strategy;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * Rights granted to users: a user holds their own id.
 */
public class UserRightsStrategy extends HolderRightsStrategy {

	public UserRightsStrategy() {
		super(RightsType.USER);
	}

	@Override
	public List<String> getRightsValue(String userId) {
		List<String> values = new ArrayList<String>();
		// An empty list, never null, comes back when StringUtil.isNotEmpty rejects the id, so
		// callers can always iterate the result.
		if (StringUtil.isNotEmpty(userId)) {
			values.add(userId);
		}
		return values;
	}
}
